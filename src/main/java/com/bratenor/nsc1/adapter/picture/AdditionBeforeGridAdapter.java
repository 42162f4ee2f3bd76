/*
 * Shows a two-column grid of record pictures, each identified by a file id and drawn from a local
 * .bit file under FileUtil.FILE_DIR_PATH. If that file is missing, getView shows a placeholder and
 * downloads the picture from the URL OssServiceUtil gives for the id. It then passes the download
 * through SecretUtil.saveFile into the .bit path and decodes it at cell size. setData replaces the
 * list and refreshes the grid.
 */
package com.bratenor.nsc1.adapter.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.bratenor.nsc1.R;
import com.bratenor.nsc1.api.bean.RecordFilePath;
import com.bratenor.nsc1.util.FileUtil;
import com.bratenor.nsc1.util.OssServiceUtil;
import com.bratenor.nsc1.util.SecretUtil;
import com.bratenor.nsc1.util.Utils;

import java.io.File;
import java.util.List;

public class AdditionBeforeGridAdapter extends BaseAdapter {
  private Context           context;  //上下文对象
  private LayoutInflater    inflater; //界面生成器
  private List<RecordFilePath> data;     //数据集合
  private int itemWidth;
  private int itemHeight;

  public AdditionBeforeGridAdapter(Context context, List<RecordFilePath> data) {
    this.inflater = LayoutInflater.from(context);
    this.data = data;
    this.context = context;
    // Two cells per row after 30dp is taken off the screen width. For example, on a 1080px screen
    // where dp2px(30) gives 90, each cell is (1080-90)/2 = 495px wide, with a fixed 100dp height.
    itemWidth= (Utils.getScreenWidth(context) - Utils.dp2px(context, 30 ))/2;
    itemHeight=Utils.dp2px(context,100);
  }

  @Override public int getCount() {
    return data.size();
  }

  public void setData(List<RecordFilePath> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  @Override public RecordFilePath getItem(int position) {
    return data.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_addition_grid, parent,false);
      holder.image = (ImageView) convertView.findViewById(R.id.image);
      holder.delete = (ImageView) convertView.findViewById(R.id.delete);
      // Only a newly inflated row sets the cell size; recycled rows keep it and get their
      // ViewHolder back from the tag.
      holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,itemHeight));
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    String filePath=FileUtil.FILE_DIR_PATH+data.get(position).fileId+".bit";
    File fileLoadPath=new File(filePath);
    final String fileId=data.get(position).fileId;
    // The download callback compares this tag with its file id, so a late result paints only a
    // view still bound to that item.
    holder.image.setTag(fileId);

    if (!fileLoadPath.exists()){
      final ViewHolder finalHolder = holder;
      holder.image.setImageResource(R.drawable.moren);
      // The request is tagged with this adapter. The downloaded file is named fileId.jpg and is
      // then written to the .bit path.
      OkGo.<File>get(OssServiceUtil.getInstance().getUrlById(data.get(position).fileId))
          .tag(this)
          .execute(new FileCallback(data.get(position).fileId+".jpg") {
            @Override
            public void onSuccess(Response<File> response) {
              File file = response.body();
              Log.e("---","oss下载文件 "+file.getAbsolutePath()+"成功,文件核实存在"+file.exists());
              String path=FileUtil.FILE_DIR_PATH+fileId+".bit";
              Bitmap bitmap=null;
              try {
                SecretUtil.saveFile(file.getAbsolutePath(),false, path,true);
                bitmap = FileUtil.getBitmapByAbsolute(path,itemWidth,itemHeight);
                File fileNormal=new File(path);
                Log.e("---","oss原文件加密完成,加密文件"+fileNormal.getAbsolutePath()+",合适文件存在:"+fileNormal.exists());
                if (fileId.equals(finalHolder.image.getTag())) {
                  finalHolder.image.setImageBitmap(bitmap);
                }
              } catch (Exception e) {
                Log.e("---","加密失败");
                e.printStackTrace();
              }
            }
          });
    }else {
      Log.e("---",data.get(position).fileId+".bit 文件存在无需下载");
      if (!fileLoadPath.exists()) {//文件不存在
        holder.image.setImageResource(R.drawable.moren);
      } else if (fileLoadPath.length() == 0) { //文件长度为空
        holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
      } else {
        //加载缩略图
        Bitmap bitmap=FileUtil.getBitmapByAbsolute(filePath,itemWidth,itemHeight);
        holder.image.setImageBitmap(bitmap);
      }
    }
    return convertView;
  }

  class ViewHolder {
    public ImageView image;
    public ImageView delete;
  }

}
