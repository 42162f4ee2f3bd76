/*
 * Reads values from org.json objects by slash-separated key paths and copies objects into nested
 * Java maps. getStringByPath walks the path through nested JSONObjects, and the typed getters
 * parse its string, using the need flag either to rethrow any failure or to return the caller's
 * default. json2Map recurses over every key instead.
 */
package com.bratenor.nsc1.http;

import com.bratenor.nsc1.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil
{
	/**
	 * need false turns any failure, including a missing key or a bad path, into defaultValue; need
	 * true rethrows it.
	 */
	public static String getStringFromJson(JSONObject jb, String path,boolean need,String defaultValue) throws Exception
	{
		String value = "";
		try
		{
			value = getStringByPath(jb,path);
		} catch (Exception e)
		{
			if(need)
				throw e;
			else
			{}return defaultValue;
		}
		
		return value;
	}

	public static Double getDoubleFromJson(JSONObject jb, String path,boolean need,Double defaultValue) throws Exception
	{
		Double value = 0D;
		try
		{
			// A JSON null arrives here as "", which parseDouble rejects, so it gives the default
			// or an exception just like a missing key.
			value = Double.parseDouble(getStringByPath(jb,path));
		} catch (Exception e)
		{
			if(need)
				throw e;
			else
				return defaultValue;
		}
		
		return value;
	}

	public static Long getLongFromJson(JSONObject jb, String path,boolean need,Long defaultValue) throws Exception
	{
		Long value = 0L;
		try
		{
			value = Long.parseLong(getStringByPath(jb,path));
		} catch (Exception e)
		{
			if(need)
				throw e;
			else
				return defaultValue;
		}
		
		return value;
	}

	public static Integer getIntegerFromJson(JSONObject jb, String path,boolean need,Integer defaultValue) throws Exception
	{
		Integer value = 0;
		try
		{
			value = Integer.parseInt(getStringByPath(jb,path));
		} catch (Exception e)
		{
			if(need)
				throw e;
			else
				return defaultValue;
		}
		return value;
	}
	
	public static Date getDateFromJson(JSONObject jb, String path,boolean need,String format,Date defaultValue) throws Exception
	{
		Date value = null;
		try
		{
			// A fresh formatter is built on each call; a null or invalid pattern and an
			// unparseable date are caught like any other failure.
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			value = formatter.parse(getStringByPath(jb,path));
		} catch (Exception e)
		{
			if(need)
				throw e;
			else
				return defaultValue;
		}
		return value;
	}

	
	public static String getStringByPath(JSONObject jb, String path) throws Exception
	{
		// Segments are trimmed before lookup: "data/user/id" on {"data":{"user":{"id":5}}}
		// descends twice and returns "5", while "/" splits into no segments and returns "".
		String[] pathAry = path.split("/");
		for (int i = 0; i < pathAry.length; i++)
		{
			Object obj = jb.get((pathAry[i]).trim());
			if (i < pathAry.length - 1)
			{
				// Only objects can be descended into; a string, array or other value before the
				// last segment is an error, and a missing key already throws from get.
				if((obj instanceof String) )
					throw new Exception("path[" + path + "] is wrong(String)");
				if(obj instanceof JSONArray)
					throw new Exception("path[" + path + "] is wrong(JSONArray)");
				else if(obj instanceof JSONObject)
					jb = (JSONObject) obj;
				else
					throw new Exception("path[" + path + "] is wrong(Other)");
			}
			else
			{
				// JSONObject.NULL prints as "null", so a JSON null, and also the literal string
				// "null", becomes ""; other values pass through Utils.isScientificNotation.
				String ret = obj.toString();
				if(ret.equals("null"))
					return "";
				else
					return Utils.isScientificNotation(ret);
			}
		}
		return "";
	}
	
	/**
	 * Walks the path by the same rules as getStringByPath, but the last segment must hold a
	 * JSONArray, which is returned as the same object.
	 */
	public static JSONArray getJSONArrayByPath(JSONObject jb, String path) throws Exception
	{
		String[] pathAry = path.split("/");
	
		for (int i = 0; i < pathAry.length; i++)
		{
			Object obj = jb.get((pathAry[i]).trim());
	
			if (i < pathAry.length - 1)
			{
				if ((obj instanceof String))
				{
					throw new Exception("path[" + path + "] is wrong(String)");
				}
				else if ((obj instanceof JSONArray))
				{
					throw new Exception("path[" + path + "] is wrong(JSONArray)");
				}
				else if ((obj instanceof JSONObject))
					jb = (JSONObject) obj;
				else
					throw new Exception("path[" + path + "] is wrong(Other)");
			}
			else
			{
				if ((obj instanceof JSONArray))
					return ((JSONArray) obj);
				else if (obj != null)
					throw new Exception("path[" + path + "] is wrong(JSONArray)");
				else
				{
					return null;
				}
			}
	
		}
	
		return null;
	}

	/**
	 * Fills the caller's map in place, so keys copied before a failure stay in it;
	 * {"a":"x","b":[{"c":"y"}]} becomes a="x", b=[{c="y"}].
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void json2Map(JSONObject jb, Map map) throws Exception
	{
		Iterator keys = (Iterator) jb.keys();
		while (keys.hasNext())
		{
			String str = keys.next().toString();
			Object handlerJSON = jb.get(str);
			if ((handlerJSON instanceof String))
			{
				map.put(str, handlerJSON.toString());
			}
			else if ((handlerJSON instanceof JSONArray))
			{
				JSONArray ary = (JSONArray) handlerJSON;
				List list = new ArrayList();
				for (int i = 0; i < ary.length(); i++)
				{
					Object obj = ary.get(i);
					if ((obj instanceof JSONObject))
					{
						JSONObject obj2 = (JSONObject) obj;
						HashMap hm = new HashMap();
						json2Map(obj2, hm);
						list.add(hm);
					}
					else
					{
						throw new Exception("类型未处理1：" + obj.getClass());
					}
				}

				map.put(str, list);
			}
			else if ((handlerJSON instanceof JSONObject))
			{
				JSONObject obj = (JSONObject) handlerJSON;
				HashMap hm = new HashMap();
				json2Map(obj, hm);
				map.put(str, hm);
			}
			else
			{
				// Numbers, booleans and JSON null are not handled, so {"n":1} fails here.
				throw new Exception("类型未处理2：" + handlerJSON.getClass());
			}
		}
	}
}
