/*
 * Lists local album pictures. getLocalFiles scans the tmp folder under FileUtil.SAVE_DIR for .bit
 * files and orders their paths newest first by last-modified time. getImageItems wraps each of
 * those paths in an ImageItem.
 */
package com.bratenor.nsc1.adapter.picture;

import com.bratenor.nsc1.bin.ImageItem;
import com.bratenor.nsc1.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 图片管理器
 */
public class AlbumHelper {
  static ArrayList<ImageItem> dataList;

  /**
   * 得到本地全部图片
   */
  public static List<ImageItem> getImageItems(){
    // Returns an empty list when getLocalFiles finds nothing, and null if building the list
    // throws.
    try{
      List<ImageItem> allImageItems = new ArrayList<ImageItem>();
      List<String> allImagePaths = getLocalFiles();
      if (allImagePaths!=null&&allImagePaths.size()>0) {
        final int c = allImagePaths.size();
        allImageItems = new ArrayList<ImageItem>();
        for (int i = 0; i < c; i++) {
          final String picPath =allImagePaths.get(i);
          final ImageItem imageItem = new ImageItem();
          imageItem.imagePath = picPath;
          allImageItems.add(imageItem);
        }
      }
      return allImageItems;
    }catch (Exception e){
      return null;
    }
	}
  /**
   * 获取本地图片
   */
  public static  List<String> getLocalFiles(){
    List<Long> dateList = new ArrayList<Long>();
    List<String> pathList = new ArrayList<String>();
    // A missing or empty folder, or one holding no .bit files, yields null rather than an empty
    // list.
    File[] files = (new File(FileUtil.SAVE_DIR, "tmp")).listFiles();
    if(files != null && files.length > 0){
      for(File file : files){
        if (file.getName().endsWith(".bit")){
          dateList.add(file.lastModified());
        }
      }
      Collections.sort(dateList, new Comparator<Long>() {
        @Override
        public int compare(Long o1, Long o2) {
          // The reversed comparison puts the latest modification time first.
          return o2.compareTo(o1);
        }
      });
      if(dateList.size() > 0){
        // Each sorted time is matched back to every file with that time; a file already
        // added for an equal time is skipped, so each file appears once.
        for(Long dateItem : dateList){
          for(File file : files){
            String path = file.getAbsolutePath();
            if(dateItem.equals(file.lastModified()) && file.getName().endsWith(".bit") && !pathList.contains(path)){
              pathList.add(path);
            }
          }
        }
      }else{
        return null;
      }
      return pathList;
    }
    return null;
  }

}
