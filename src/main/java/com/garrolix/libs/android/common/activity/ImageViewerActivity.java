/*
 * Full-screen pager of images. onCreate loads the URI list from the JSON file named in the intent
 * and checks it before building anything. A horizontal RecyclerView with a PagerSnapHelper then
 * shows one image per page. showPage sets the title for the first page and again whenever
 * scrolling settles. imageUris is shared by the adapter and showPage and is not changed after
 * onCreate.
 */
package com.garrolix.libs.android.common.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.garrolix.batchrename.android.R;

import java.io.File;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FileUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;

/**
 * Shows images one page at a time, swiping sideways. IMAGE_URIS_JSON_FILES is the path of a file
 * holding a JSON array of image URIs; SELECTED_INDEX is the page shown first. The title shows the
 * page number.
 */
public class ImageViewerActivity extends BaseActivity {

    public ViewGroup adContainer = null;
    public RecyclerView pager = null;
    /**
     * Stays null when the path extra is absent or blank, or the file does not exist; the activity
     * then finishes at once.
     */
    public List<String> imageUris = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_activity_image_viewer);
        initToolbar();
        adContainer = findViewById(R.id.ll_ad);
        pager = findViewById(R.id.rv_images);

        String jsonPath = getIntent().getStringExtra("IMAGE_URIS_JSON_FILES");
        if (!StringUtils.isEmpty(jsonPath) && new File(jsonPath).exists()) {
            imageUris = JSON.parseArray(FileUtils.readString(new File(jsonPath)), String.class);
        }
        // A source that cannot be loaded and an empty array both end the screen with a toast,
        // before any view setup.
        if (imageUris == null || imageUris.isEmpty()) {
            showToast(R.string.lib_common_zbdtp);
            finish();
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        // Snapping makes each swipe settle on one whole page, so the first completely visible item
        // is the current page.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // MATCH_PARENT in both directions makes every item fill the pager, giving one
                // image per screen.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageLoader.display(ImageViewerActivity.this, Uri.parse(imageUris.get(position)), (ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return imageUris.size();
            }
        });
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no item
                    // is fully shown; showPage ignores negatives, so the title keeps its last
                    // value.
                    showPage(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });

        int index = getIntent().getIntExtra("SELECTED_INDEX", 0);
        // Clamps the requested page into range: SELECTED_INDEX 9 with 4 images becomes 3, and -2
        // becomes 0.
        index = Math.max(0, Math.min(index, imageUris.size() - 1));
        layoutManager.scrollToPosition(index);
        // Set directly, because the scroll listener only updates the title when a scroll comes to
        // rest.
        showPage(index);
    }

    /**
     * The title is 1-based: index 0 of 5 images shows 1/5.
     */
    public final void showPage(int index) {
        if (index >= 0) {
            setTitle((index + 1) + "/" + imageUris.size());
        }
    }
}
