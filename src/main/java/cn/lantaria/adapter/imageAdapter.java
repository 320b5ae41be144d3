/*
 * Backs a grid of photo URIs held in mSelected, loading each with Glide and giving each cell a
 * delete control. The adapter shares mSelected, xiangjiArray, httpphotoarray and httpurlarray with
 * its caller and edits them in place when a photo is deleted. The add tile, found by its resource
 * path, never shows delete, and tapping it opens Matisse to pick more images. renwuleixing,
 * renwuzhuangtai, state and terstorestate together decide whether
 * the grid is read-only.
 */
package cn.lantaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lantaria.widget.ExpandableGridView;
import cn.guizhou022.monitor.R;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class imageAdapter extends BaseAdapter {
    List<Uri> mSelected = null;
    LinearLayout otherLinearLayout = null;
    ExpandableGridView gview = null;
    Context context = null;
    int otheroriginheight = -1;
    int renwuleixing = -1;
    int renwuzhuangtai = -1;
    Uri parse = null;
    int REQUEST_CODE_CHOOSE = -1;
    List<Uri> xiangjiArray = null;
    List<Uri> httpphotoarray = null;
    List<String> httpurlarray = null;
    int terstorestate = -1;
    /**
     * Upper count used to work out how many more images the picker may return.
     */
    int account = 0;
    /**
     * terstorestate feeds the read-only test, so changing it redraws the grid and can show or hide
     * delete controls.
     */
    public void chageterstorestate(int terstorestate){
        this.terstorestate = terstorestate;
        notifyDataSetChanged();
    }

    int state = -1;
    /**
     * state also feeds the read-only test, so it redraws for the same reason.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public imageAdapter(Context context, List<Uri> mSelected, LinearLayout otherLinearLayout, int otheroriginheight,
                        ExpandableGridView gview,
                        int renwuleixing, int renwuzhuangtai, List<Uri> xiangjiArray, List<Uri> httpphotoarray, List<String> httpurlarray,
                        Uri parse, int REQUEST_CODE_CHOOSE,int terstorestate,int state,int account) {
        this.mSelected = mSelected;
        this.context = context;
        this.otherLinearLayout = otherLinearLayout;
        this.otheroriginheight = otheroriginheight;
        this.gview = gview;
        this.renwuleixing = renwuleixing;
        this.renwuzhuangtai = renwuzhuangtai;
        this.xiangjiArray = xiangjiArray;
        this.httpphotoarray = httpphotoarray;
        this.httpurlarray = httpurlarray;
        this.parse = parse;
        this.REQUEST_CODE_CHOOSE = REQUEST_CODE_CHOOSE;
        this.terstorestate = terstorestate;
        this.state = state;
        this.account = account;
        }
    @Override
    public int getCount() {

        return mSelected.size();
    }

    @Override
    public Object getItem(int i) {

        return mSelected.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {

            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.imgeview, null);
            viewHolder.imageView = view.findViewById(R.id.imageview);
            viewHolder.deletephoto = view.findViewById(R.id.deletephoto);
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();
        }

        // Glide loads the URI on every bind, so a recycled cell always shows the current entry's
        // image.
        Glide.with(context).load(mSelected.get(position)).centerCrop().into(viewHolder.imageView);



        // Delete is hidden only for entries whose URI string contains parse (the add tile's URI);
        // every other entry shows it unless the read-only test below hides it again.
        if (mSelected.get(position).toString().contains(parse.toString())){

            Log.i("vvvvvxxx===",mSelected.get(position).toString());

            viewHolder.deletephoto.setVisibility(View.GONE);

        }else {

            viewHolder.deletephoto.setVisibility(View.VISIBLE);

        }
        // Read-only when any of these holds: type 2 with state -1; type 2 with any other state and
        // renwuzhuangtai 1; type 1 with renwuzhuangtai 1; type 1 with terstorestate 2. The image
        // click repeats this test, so both copies must change together.
        if (renwuleixing == 2 && state == -1 ||
                renwuleixing == 2 && state != -1 && renwuzhuangtai == 1 ||renwuleixing == 1 && renwuzhuangtai == 1||
                renwuleixing==1&&terstorestate==2){

            Log.i("vvvvvxxx111111===",mSelected.get(position).toString());

            if (viewHolder.deletephoto.getVisibility() == View.VISIBLE){

                viewHolder.deletephoto.setVisibility(View.GONE);
            }
        }

        // A new listener is set on every bind so that it captures this call's position.
        viewHolder.deletephoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                xiangjiArray.remove(mSelected.get(position));

                // httpphotoarray and httpurlarray are kept parallel, so the URL is removed at the
                // photo's index, and that index must be read before the photo itself is removed.
                if (httpphotoarray.contains(mSelected.get(position))){

                    int addurlnumbner = httpphotoarray.indexOf(mSelected.get(position));

                    httpphotoarray.remove(mSelected.get(position));

                    // addurlnumbner is an int, so List.remove(int) drops by index, not by value.
                    httpurlarray.remove(addurlnumbner);
                }

                // mSelected is trimmed only after the side lists, because those steps still read
                // mSelected.get(position).
                mSelected.remove(position);

                boolean finddeleteicon = false;

                // Scans for an entry containing the add tile's URI; if none remains after the
                // delete, parse is appended.
                for (int i=0;i<mSelected.size();i++){

                    String s = mSelected.get(i).toString();

                    if (s.contains(parse.toString())) {

                        finddeleteicon = true;

                        break;
                    }
                }

                if (!finddeleteicon){mSelected.add(parse);}

                notifyDataSetChanged();
            }

        });

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Log.i("安装图片====",renwuleixing+","+state);

                // Same read-only test as above; a read-only grid ignores taps.
                if (renwuleixing == 2 && state == -1 ||
                        renwuleixing == 2 && state != -1 && renwuzhuangtai == 1 ||renwuleixing == 1 && renwuzhuangtai == 1||
                      renwuleixing==1&&terstorestate==2){
                    return;
                }else {

                    Log.i("fffffffffff11111====",position+","+mSelected.get(position));

                    Log.i("fffffffffff====",position+","+mSelected.get(position).compareTo(mSelected.get(position))+",="+mSelected.get(position).getPort()
                    +","+mSelected.get(position).hashCode()+","+mSelected.get(position).describeContents());

                    Log.i("图片内容是====",position+","+mSelected.get(position).toString());

                    // Only the add tile (the same URI as above) opens the picker;
                    // taps on other photos do nothing more.
                    if (mSelected.get(position).toString().contains(parse.toString())){

                        Log.i("fffffffffff2222222====",position+","+mSelected.get(position));

                        // Example: with 3 entries and account 5, 3-5 is -2, giving 2+1=3
                        // selectable; with 5 entries it gives 1; with 6 or more it gives 0.
                        int mosteable = mSelected.size()-account<=0?Math.abs(mSelected.size()-account)+1:0;

                        // context must be an Activity because Matisse starts from it, and picked
                        // images return to that Activity under REQUEST_CODE_CHOOSE.
                        Matisse.from((Activity)context)

                                .choose(MimeType.ofImage())   // 选择mime的类型

              .countable(true)

              .capture(true)

              .maxSelectable(mosteable)    //图片选择的最多数量


              .gridExpectedSize(360)


              .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

              .thumbnailScale(0.85f)


              .theme(com.zhihu.matisse.R.style.Matisse_Dracula)    //主题  暗色主题

              .imageEngine(new GlideEngine())    //图片加载方式

              .capture(true)        //是否提供拍照功能

              //参数1 true表示拍照存储在公有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同

              .captureStrategy(

               new CaptureStrategy(true, "cn.guizhou022.monitor.fileprovider"))

              .forResult(REQUEST_CODE_CHOOSE);
                    }
                }

            }
        });

        return view;
    }

    /**
     * Caches each cell's image and delete views, stored as the view's tag when the cell is first
     * inflated.
     */
    class ViewHolder {
        ImageView imageView;
        TextView deletephoto;
    }
}
