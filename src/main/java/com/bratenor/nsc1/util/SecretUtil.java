/*
 * Decodes image files into downsampled Bitmaps, writes Bitmaps back to files (optionally with red
 * caption text drawn in a band below the picture), copies files, and turns strings into uppercase
 * hex ciphertext and back with password-based encryption. Image reads and writes go through
 * MyInputStream and MyOutputStream. Both encrypt and decrypt overloads funnel into doSomething
 * with a cipher mode, and the hex codec built on DIGITS and char2byte is what lets decrypt read
 * what encrypt produced. The image helpers and decrypt print failures and return false, null or an
 * empty string, while saveFile and getImgInputStream pass exceptions to the caller.
 */
package com.bratenor.nsc1.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.bratenor.nsc1.bin.BitmapConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * 用于加密和解密及文件存储
 */
public class SecretUtil {
	/**
	 * 保存Bitmap到指定路径文件
	 * @param bitmap
	 * @param format
	 * @param quality
	 * @param filePath
	 * @param info
	 * @return
	 */
	static boolean saveBitmap(Bitmap bitmap, CompressFormat format, int quality, String filePath, String info){
		// An out-of-range quality is replaced rather than rejected, so both -5 and 150 compress at
		// 100.
		if(quality<0 || quality>100)
			quality = 100;
		MyOutputStream out = null;
		try {
			final int w = bitmap.getWidth();
			final int h = bitmap.getHeight();
			final int clen = 10;
			final int linespacing = 3;
			// Passes (w - 3) / 10 to StringUtil.splitStr as the line length, treating a glyph as
			// about 10 pixels wide; a 643-pixel-wide image gives 64, and each returned piece
			// becomes one text row.
			List<String> infolist = StringUtil.splitStr(info, (w - linespacing) / clen);
			// The output is 23 pixels taller per text row, e.g. 3 rows under a 480-high image
			// gives 549.
			Bitmap compressedBitmap = Bitmap.createBitmap(w, h+infolist.size()*23, Config.ARGB_8888);
			Canvas canvasTemp = new Canvas(compressedBitmap);
			// Opaque white fill so the caption band is not left transparent.
			canvasTemp.drawARGB(255, 255, 255, 255);
			Paint p = new Paint();
			p.setDither(true);
			p.setFilterBitmap(true);
			// Copies the source unscaled into the top w by h region, leaving the band below for
			// text.
			canvasTemp.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), p);
			
			Paint paint_text = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			paint_text.setTextSize(clen*2);
			paint_text.setTypeface(Typeface.DEFAULT_BOLD);
			paint_text.setColor(Color.RED);
			for(int i=0; i<infolist.size(); i++){
				// Baselines fall at h+22, h+44 and so on with a 20-pixel bold font, keeping each
				// row inside its 23-pixel allowance, indented by the 3-pixel margin.
				canvasTemp.drawText(infolist.get(i), linespacing, h+22*(i+1), paint_text);
			}
			canvasTemp.save();
			canvasTemp.restore();
			out = new MyOutputStream(new File(filePath));
			// Only the composed copy is written; the caller's bitmap is not drawn on, and the
			// result is whatever compress reports.
			return compressedBitmap.compress(format, quality, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Close failures are swallowed so they cannot replace the value already returned.
			if(out!=null)
				try {
					out.close();
				} catch (Exception e) {
				}
		}
	}
	/**
	 * 保存Bitmap到指定路径文件
	 * @param bitmap
	 * @param format
	 * @param quality
	 * @param filePath
	 * @return
	 */
	private static boolean saveBitmap(Bitmap bitmap, CompressFormat format, int quality, String filePath){
		// Same quality rule as above, but the bitmap is written as it is, with no caption.
		if(quality<0 || quality>100)
			quality = 100;
		MyOutputStream out = null;
		try {
			out = new MyOutputStream(new File(filePath));
			return bitmap.compress(format, quality, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if(out!=null)
				try {
					out.close();
				} catch (Exception e) {
				}
		}
	}
	
	/**
	 * 获取压缩后的Bitmap
	 * @param path 图片的路径
	 * @param compressWidth 压缩后最大宽度
	 * @param compressHeight 压缩后最大高度
	 */
	public static Bitmap getBitmap(String path, int compressWidth, int compressHeight){
		MyInputStream is = null;
		try{
			is = new MyInputStream(new File(path));
			//获取图片原始属性
			BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Config.RGB_565;//默认是Bitmap.Config.ARGB_8888
            // First pass only fills outWidth and outHeight without allocating pixels; the stream
            // is then closed and reopened because this decode has consumed it.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            is.close();
            
            is = new MyInputStream(new File(path));
            opts.inJustDecodeBounds = false;//压缩
            // Scaling applies only when both limits are positive; otherwise inSampleSize keeps its
            // default and the image decodes at full size.
            if(compressWidth>0 && compressHeight>0){
	            // Integer division: 4000x3000 into 1000x1000 gives sx=4 and sy=3, and the larger,
	            // 4, is used; a source smaller than the limit gives 0, which BitmapFactory treats
	            // as 1.
	            int sx = opts.outWidth/compressWidth;//获取水平方向的缩放比
	            int sy = opts.outHeight/compressHeight;	
	            opts.inSampleSize = sx;
	            if(sy>sx){
	            	//取较大的缩放比，取出来的图片更小
	            	opts.inSampleSize = sy;
	            }
            }
            // Yields null when the second pass cannot decode the data; exceptions also end in
            // null.
            return BitmapFactory.decodeStream(is, null, opts);
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
		finally{
			if(is!=null)
				try {//记得关闭，不然内容依然存储流
					is.close();
				} catch (Exception e) {
				}
		}
	}
	
	/**
	 * 获取压缩后的Bitmap及原始尺寸
	 * @param path 图片的路径
	 * @param compressWidth 压缩后最大宽度
	 * @param compressHeight 压缩后最大高度
	 */
	public static BitmapConfig getBitmap(String path, int compressWidth, int compressHeight, int quality){
		MyInputStream is = null;
		try{
			BitmapConfig bc = new BitmapConfig();
			is = new MyInputStream(new File(path));
			//获取图片原始属性
			BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Config.RGB_565;//默认是Bitmap.Config.ARGB_8888
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            is.close();
            
            is = new MyInputStream(new File(path));
            opts.inJustDecodeBounds = false;//压缩
            if(compressWidth>0 && compressHeight>0){
	            int sx = opts.outWidth/compressWidth;//获取水平方向的缩放比
	            int sy = opts.outHeight/compressHeight;	
	            opts.inSampleSize = sx;
	            if(sy>sx){
	            	//取较大的缩放比，取出来的图片更小
	            	opts.inSampleSize = sy;
	            }
	            // The original size is recorded only when scaling was requested, so without limits
	            // the width and height stay at BitmapConfig's defaults.
	            bc.setWidth(opts.outWidth);
	            bc.setHeight(opts.outHeight);
            }
            // The holder is returned even when the decoded bitmap is null.
            bc.setBitmap(BitmapFactory.decodeStream(is, null, opts));
            return bc;
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
		finally{
			if(is!=null)
				try {//记得关闭，不然内容依然存储流
					is.close();
				} catch (Exception e) {
				}
		}
	}
	
	/**
	 * 获取压缩后的Bitmap
	 * @param path 图片的路径
	 * @param inSampleSize 压缩比例
	 */
	public static Bitmap getBitmap(String path, int inSampleSize){
		MyInputStream is = null;
		try{
			is = new MyInputStream(new File(path));
			BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            // Single pass with no bounds check: the given factor goes straight to the decoder.
            opts.inSampleSize = inSampleSize;//压缩
            return BitmapFactory.decodeStream(is, null, opts);
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
		finally{
			if(is!=null)
				try {
					is.close();
				} catch (Exception e) {
				}
		}
	}
	
	/**
	 * 加密字符串
	 * @param input
	 * @return
	 */
	public static String encrypt(String input) {
		// Uses a fixed password, so its output can be reversed only by decrypt(String) or by
		// decrypt with that same password.
		return encrypt(input, "YOUR_PASSWORD");
	}

	/**
	 * 解密字符串
	 * @param input
	 * @return
	 */
	public static String decrypt(String input) {
		return decrypt(input, "YOUR_PASSWORD");
	}
	
	/**
	 * Copies in 10 KB chunks; build picks a plain FileOutputStream, otherwise MyOutputStream
	 * writes the target.
	 */
	public static void saveFile(String filePath, boolean build, String newFilePath, boolean delete) throws Exception{
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(filePath);
			os = build ? new FileOutputStream(newFilePath) : new MyOutputStream(newFilePath);
			final byte[] b = new byte[1024*10];
			int length;
			while((length=is.read(b))!=-1){
				os.write(b, 0, length);
			}
			os.flush();
		} catch (Exception e) {
			// Rethrown after the finally block closes both streams, so the source is never deleted
			// when the copy fails.
			throw e;
		} finally{
			try {
				if(os!=null){
					os.flush();
					os.close();
				}
			} catch (Exception e2) {
			}
			try{
				if(is!=null)
					is.close();
			}
			catch (Exception e2) {
			}
		}
		
		// Reached only after a successful copy; a failed delete is ignored.
		if(delete){
			//删除源文件
			try{new File(filePath).delete();}catch(Exception e){}
		}
	}
	public static InputStream getImgInputStream(String filePath) throws Exception{
		// The stream is returned open and the caller must close it.
		return new MyInputStream(new File(filePath));
	}
	/**
	 * Derives a key from the password and runs the whole data array (the parameter named salt)
	 * through one doFinal in the given mode, Cipher.ENCRYPT_MODE or DECRYPT_MODE. Null data and
	 * any cipher error both give null. Because the salt array and the 100-iteration count are
	 * constants, the same input and password always give the same ciphertext, which decrypt
	 * depends on.
	 */
	private static byte[] doSomething(byte[] salt, String password, int opm){
		if(salt==null) return null;
		try {
			KeySpec keySpec = new PBEKeySpec(password.toCharArray());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			SecretKey key = keyFactory.generateSecret(keySpec);// 返回转换指定 PBE 密钥 (SecretKey) 后的 SecretKey 对象
			byte[] salt2 = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };// 8 byte
			AlgorithmParameterSpec paramterSpec = new PBEParameterSpec(salt2, 100);// 创建一个参数,迭代次数
			// The cipher must name the same algorithm as the key factory for init to accept the
			// key.
			Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");// 加密,此方法使用DES
			cipher.init(opm, key, paramterSpec);// 初使化
			byte[] result = cipher.doFinal(salt);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static String encrypt(String input, String password) {
		// Null or empty input gives an empty string without touching the cipher.
		if (input == null || input.length() <= 0)
			return "";
		// getBytes uses the platform default charset, and decrypt's new String must use the same
		// one to rebuild the text.
		byte[] salt = doSomething(input.getBytes(), password, Cipher.ENCRYPT_MODE);
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < salt.length; i++) {
			// Each byte becomes two uppercase hex digits; for 0x9C (-100), (>>4)&0xF is 9 and &0xF
			// is 12, giving "9C". The mask after the shift drops the sign bits a negative byte
			// carries.
			result.append(""+DIGITS[(salt[i]>>4)&0xF]+DIGITS[salt[i]&0xF]);
		}
		return result.toString();
	}

	public static String decrypt(String input, String password) {
		if (input == null || input.length() <= 0)
			return "";
		byte[] salt;
		try {
			// Upper-casing lets lowercase hex through, since char2byte only matches the entries in
			// DIGITS.
			input = input.toUpperCase();
			// An odd-length input silently drops its last character.
			salt = new byte[input.length()/2];
			for(int i=0; i<salt.length; i++){
				// "9C" gives (9<<4)+12 = 156, which the byte cast turns into -100, the value
				// encrypt started from.
				salt[i] = (byte) ((char2byte(input.charAt(i*2))<<4) + char2byte(input.charAt(i*2+1)));
			}
			byte[] result = doSomething(salt, password, Cipher.DECRYPT_MODE);
			// A null from doSomething makes this throw, which the catch turns into an empty
			// string.
			return new String(result);
		} catch (Exception e) {
			System.out.println("+++" + input + "+++");
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Each character's index equals the nibble it stands for, so one table serves both encoding
	 * and char2byte.
	 */
	private static final char[] DIGITS = { '0', '1', '2', '3', '4',
		'5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	/**
	 * Linear search over DIGITS; any other character throws a plain Exception, which decrypt
	 * catches.
	 */
	private final static byte char2byte(char c) throws Exception{
		for(int i=0; i<DIGITS.length; i++){
			if(DIGITS[i]==c)
				return (byte) (i&0xF);
		}
		throw new Exception();
	}

	/**
	 * Prints a random UUID, then round-trips one sample string both through doSomething directly
	 * and through encrypt and decrypt with the same password, and decrypts one fixed hex string
	 * with another; the loop runs once.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println(UUID.randomUUID());
		for(int i=0; i<1; i++){
			final String pass = "YOUR_TEST_PASSWORD";
			byte[] result1 = doSomething("gt0030004-12345678901234-1000".getBytes(), pass, Cipher.ENCRYPT_MODE);
			String result2 = encrypt("gt0030004-12345678901234-1000", pass);
			System.out.println(result2);
			System.out.println(decrypt(result2, pass));
			result1 = doSomething(result1, pass, Cipher.DECRYPT_MODE);
			System.out.println(new String(result1));
			System.out.println(decrypt("46188FED40E7E525A1915BF52C123A0DFC27DACA949757D9", "YOUR_OTHER_PASSWORD"));
		}
	}
}
