/*
 * Shows one full-screen image as a page of an image browser. The URL is stored in the fragment's
 * argument bundle by newInstance. It is read back in onViewCreated and loaded through ImageLoader.
 * This lets the fragment be recreated by the system with its no-argument constructor and still
 * know its image.
 */
package app.mall.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.image.loader.util.ImageLoader;

import com.dranefen.mall.R;

/**
 * 图片浏览的一页
 */
public class ImageFragment extends Fragment {
    public String url;

    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments would
        // be null here.
        url = getArguments().getString("url");
        ImageView imageView = view.findViewById(R.id.iv_image);
        ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), url), imageView, ImageLoader.defaultOptions());
    }
}
