/*
 * Crop screen: the image named by the "imageuri" extra is loaded synchronously, scaled to fit the
 * main layout once that layout has been measured, and shown in a crop view whose aspect ratio is
 * picked from a horizontal bottom strip. Saving hands the cropped bitmap to BaseActivity and opens
 * ShapeActivity or EditActivity depending on typeActivity, launched through the Ads helper, before
 * this screen closes. initCrop must run before anything else in onCreate, because it assigns the
 * loader and views used afterwards.
 */
package com.branerex.effect.photo.maker.editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.branerex.effect.photo.maker.editor.Interface.bottomMenuItemClickListener;
import com.branerex.effect.photo.maker.editor.R;
import com.branerex.effect.photo.maker.editor.adapter.BottomMenuAdapter;
import com.branerex.effect.photo.maker.editor.app.Ads;
import com.branerex.effect.photo.maker.editor.constants.Constants;
import com.branerex.effect.photo.maker.editor.model.BottomMenuModel;
import com.branerex.effect.photo.maker.editor.model.MenuLoad;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends BaseActivity {
    private RecyclerView BottomMenuRecyclerView;
    private Ads ads;
    ImageView btnClose;
    ImageView btnSave;
    LinearLayoutManager horizontalLayoutManager;
    private ImageLoader imageLoader;
    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    private BottomMenuAdapter mbottomMenuAdapter;
    Bitmap origBitmap;
    private RelativeLayout ration_16_9;
    private RelativeLayout ration_1_1;
    private RelativeLayout ration_3_2;
    private RelativeLayout ration_9_16;
    private RelativeLayout ration_free;
    RelativeLayout rl_cropper_layout;
    RelativeLayout rl_cropresize;
    public DisplayImageOptions options = Constants.options;
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    /**
     * Centers the tapped entry in the strip, then maps the entry's item id (not its position) to a
     * crop mode: id 1 unlocks the ratio, ids 2 to 12 lock a width:height pair, and any other id
     * changes nothing.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        public void onItemClick(View view, int position) {
            // The offset is half the strip width minus half the item width; for a 1080 px strip
            // and a 200 px item that is 440 px, which puts the item in the middle.
            int centerPosition = CropActivity.this.BottomMenuRecyclerView.getChildPosition(view);
            int width = (CropActivity.this.BottomMenuRecyclerView.getWidth() / 2) - (view.getWidth() / 2);
            CropActivity.this.horizontalLayoutManager.scrollToPositionWithOffset(centerPosition, width);
            // The lookup uses the position passed in, so BottomMenuList must be in the same order
            // as the adapter's items.
            switch (CropActivity.this.BottomMenuList.get(position).getItemId()) {
                case 1:
                    // Free-form mode, so the crop box can take any shape.
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(false);
                    return;
                case 2:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(1, 1);
                    return;
                case 3:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(2, 1);
                    return;
                case 4:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(3, 2);
                    return;
                case 5:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(2, 3);
                    return;
                case 6:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(4, 3);
                    return;
                case 7:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(5, 4);
                    return;
                case 8:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(4, 5);
                    return;
                case 9:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(7, 5);
                    return;
                case 10:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(5, 7);
                    return;
                case 11:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(16, 9);
                    return;
                case 12:
                    CropActivity.this.iv_cropimage.setFixedAspectRatio(true);
                    CropActivity.this.iv_cropimage.setAspectRatio(9, 16);
                    return;
                default:
                    return;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // This has to come first, because initCrop assigns imageLoader, btnSave and btnClose,
        // which the following lines use.
        initCrop();
        this.ads = new Ads(getApplicationContext());
        // The shared loader must be configured before loadImageSync is called further down in
        // onCreate.
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        this.btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i;
                // If there is no crop result, the screen just closes and nothing is passed on.
                if (CropActivity.this.iv_cropimage.getCroppedImage() == null) {
                    CropActivity.this.finish();
                    return;
                }
                // The cropped bitmap is handed over through a static setter on BaseActivity rather
                // than as an Intent extra.
                BaseActivity.setFinalCropedImage(CropActivity.this.iv_cropimage.getCroppedImage());
                // typeActivity comes from BaseActivity; the value 1 routes to ShapeActivity and
                // any other value to EditActivity.
                if (typeActivity == 1) {
                    i = new Intent(CropActivity.this, ShapeActivity.class);
                } else {
                    i = new Intent(CropActivity.this, EditActivity.class);
                }
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The launch goes through Ads.showInterstitial instead of startActivity, and this
                // screen finishes right after in either case.
                CropActivity.this.ads.showInterstitial(i);
                CropActivity.this.finish();
            }
        });
        this.btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CropActivity.this.finish();
            }
        });
        String getpath = getIntent().getStringExtra("imageuri");
        if (getpath.contains("content")) {
            // loadImageSync blocks the main thread until decoding ends; if it yields null,
            // setCropLayout shows nothing.
            this.origBitmap = this.imageLoader.loadImageSync(getpath, this.options);
        } else {
            this.origBitmap = this.imageLoader.loadImageSync("file://" + getpath, this.options);
        }
        setCropLayout(this.origBitmap);
    }

    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {
            // Posting waits until main_layout has been laid out, so its width and height are
            // measured values rather than zero.
            this.main_layout.post(new Runnable() {
                public void run() {
                    int fitImage_w;
                    int fitImage_h;
                    // Compares aspect ratios: a layout wider than the image is fitted by height,
                    // otherwise by width. For a 1080x1500 layout (0.72) and a 4000x3000 image
                    // (1.33), the image fits by width: 1080 wide and 3000*1080/4000 = 810 high.
                    if ((float) CropActivity.this.main_layout.getWidth() / CropActivity.this.main_layout.getHeight() > (float) bitmap.getWidth() / bitmap.getHeight()) {
                        fitImage_h = CropActivity.this.main_layout.getHeight();
                        // Multiplying before dividing keeps the integer result accurate; doing the
                        // division first would truncate to 0 or 1.
                        fitImage_w = (bitmap.getWidth() * fitImage_h) / bitmap.getHeight();
                    }
                    else {
                        fitImage_w = CropActivity.this.main_layout.getWidth();
                        fitImage_h = (bitmap.getHeight() * fitImage_w) / bitmap.getWidth();
                    }
                    // Scaling with filtering off is faster but can look blockier.
                    Bitmap fitImage = Bitmap.createScaledBitmap(bitmap, fitImage_w, fitImage_h, false);
                    // The resize container takes exactly the fitted size and is centered, so the
                    // crop view covers only the image area.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fitImage_w, fitImage_h);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    CropActivity.this.rl_cropresize.setLayoutParams(layoutParams);
                    CropActivity.this.iv_cropimage.setImageBitmap(fitImage);
                    CropActivity.this.rl_cropper_layout.setVisibility(View.VISIBLE);
                    // bringToFront makes the cropper layer draw above its sibling views.
                    CropActivity.this.rl_cropper_layout.bringToFront();
                }
            });
        }
    }

    /**
     * loadMenu fills the ratio strip before the views are bound; this is called once from
     * onCreate, after setContentView.
     */
    public void initCrop() {
        loadMenu();
        this.imageLoader = ImageLoader.getInstance();
        this.iv_cropimage = findViewById(R.id.iv_cropview);
        this.main_layout = findViewById(R.id.main_layout);
        this.rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        this.btnClose = findViewById(R.id.closeBtn);
        this.btnSave = findViewById(R.id.saveBtn);
        this.rl_cropresize = findViewById(R.id.rl_cropresize);
    }

    private void loadMenu() {
        MenuLoad menuLoad = new MenuLoad(this);
        this.BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        // The adapter holds this same list object, so adding entries to it below and then
        // notifying refreshes the strip.
        this.mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), this.BottomMenuList, this.listener);
        this.horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.BottomMenuRecyclerView.setLayoutManager(this.horizontalLayoutManager);
        this.BottomMenuRecyclerView.setAdapter(this.mbottomMenuAdapter);
        this.BottomMenuList.addAll(menuLoad.getBottomMenuCropList());
        this.mbottomMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts the bitmap into the device's MediaStore image collection under the title "Title" and
     * parses the returned string as a Uri.
     */
    private Uri getImageUri(Context c, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(c.getContentResolver(), inImage, "Title", null));
    }
}
