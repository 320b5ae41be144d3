/*
 * One page of the photo browser: the photo at the given address, fitted to the screen.
 */
package cn.lantaria.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.guizhou022.monitor.R;

import com.bumptech.glide.Glide;

public class PhotoFragment extends Fragment {

    /**
     * The address travels in the arguments Bundle under "photo". This lets the system rebuild the
     * fragment with the same photo after it is recreated.
     */
    public static PhotoFragment newInstance(String photo) {
        PhotoFragment f = new PhotoFragment();
        Bundle b = new Bundle();
        b.putString("photo", photo);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an ImageView because of the cast. attachToRoot is false
        // because the fragment manager adds the returned view itself.
        ImageView image = (ImageView) inflater.inflate(R.layout.fragment_photo, container, false);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("photo")).into(image);
        return image;
    }
}
