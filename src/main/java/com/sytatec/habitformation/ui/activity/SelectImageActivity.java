/*
 * Photo picker that caps the selection at six paths and returns the result as one string joined
 * with "<<<>>>". An optional "image" extra preloads earlier picks in the same joined form and
 * turns on edit mode, which changes the prefix of the posted EventBus string. Device photos are
 * loaded on an ImageTaskThread into a grid whose slot 0 is an empty-string camera tile. Camera
 * shots are saved by the same thread class. Work is chosen through the shared pendingAction field,
 * which must be set before the thread starts, and results go back to the main thread through
 * handler.
 */
package com.sytatec.habitformation.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatec.habitformation.R;
import com.sytatec.habitformation.adapter.AddImageAdapter;
import com.sytatec.habitformation.adapter.ImageAdapter;
import com.sytatec.habitformation.util.AppUtils;
import com.sytatec.habitformation.util.ImageSaver;
import com.sytatec.habitformation.util.PhotoLoader;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.sytatec.habitformation.view.LoadingDialog;
import com.xinqidian.adcommon.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectImageActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView selectedRecyclerView;
    private TextView countText;
    private RecyclerView imageRecyclerView;
    private AddImageAdapter imageAdapter;
    private ImageAdapter selectedAdapter;
    /**
     * Shared by both adapters: ImageAdapter shows it in the horizontal strip, and AddImageAdapter
     * receives it, so after every change both adapters are notified.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * Index 0 always holds "" as the camera tile, so adapter positions line up with this list's
     * indexes.
     */
    private List<String> candidateImages = new ArrayList<>();
    private PhotoLoader photoLoader;
    private Bitmap bitmap;
    private LoadingDialog loadingDialog;
    /**
     * Either "加载" (load) or "保存" (save); the thread reads it once when it starts and again in the
     * runnable it posts.
     */
    private String pendingAction;
    private String cameraImagePath;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * ImageTaskThread run on the main thread.
     */
    private Handler handler = new Handler();
    private String savedImagePath;
    private String initialImages;
    /**
     * True whenever the "image" extra is present, even as an empty string, which gives edit mode
     * with nothing preselected.
     */
    private boolean editMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        StatusBarUtil.setStatusBarStyle(getWindow());
        // getStringExtra returns null when the extra is absent, which leaves edit mode off.
        initialImages = getIntent().getStringExtra("image");
        initViews();
    }

    private void initViews() {
        photoLoader = new PhotoLoader(this);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.closed).setOnClickListener(this);
        findViewById(R.id.determine).setOnClickListener(this);
        if (initialImages != null) {
            editMode = true;
            if (!initialImages.equals("")) {
                // For example, "a.jpg<<<>>>b.jpg" becomes two entries, while a value without the
                // separator is added whole as one path.
                if (initialImages.contains("<<<>>>")) {
                    String[] images = initialImages.split("<<<>>>");
                    for (int i = 0; i < images.length; i++) {
                        selectedImages.add(images[i]);
                    }
                } else {
                    selectedImages.add(initialImages);
                }
            }
        }
        imageRecyclerView = findViewById(R.id.image_rv);
        selectedRecyclerView = findViewById(R.id.select_image_rv);
        countText = findViewById(R.id.count_tv);
        // Shows the count against the cap, for example "2/6" after two preloaded images.
        countText.setText(selectedImages.size() + "/6");
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        selectedAdapter = new ImageAdapter(this, selectedImages);
        selectedRecyclerView.setAdapter(selectedAdapter);
        // Must be set before start(), because the thread decides what to do from this field.
        pendingAction = "加载";
        loadingDialog.show();
        new ImageTaskThread().start();

    }

    private void loadImages() {
        photoLoader.loadPhotos(new PhotoLoader.PhotoLoadListener() {
            @Override
            public void onLoaded(List<String> list) {
                candidateImages.clear();
                // The placeholder is inserted first so that position 0 in the grid means "open
                // camera" rather than a photo.
                candidateImages.add(0, "");
                for (int i = 0; i < list.size(); i++) {
                    // Keeps only files with non-zero length (File.length also returns 0 for a
                    // missing file) for which AppUtils.readPictureDegree returns 0.
                    if (new File(list.get(i)).length() != 0 && AppUtils.readPictureDegree(list.get(i)) == 0) {
                        candidateImages.add(list.get(i));
                    }
                }
                imageAdapter = new AddImageAdapter(SelectImageActivity.this, candidateImages, selectedImages);
                imageRecyclerView.setAdapter(imageAdapter);
                imageAdapter.setListener(new AddImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            // From API 23 the camera permission is checked at runtime; request
                            // code 1 is the one handled in onRequestPermissionsResult, and older
                            // versions open the camera directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(
                                        SelectImageActivity.this,
                                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                                    ActivityCompat.requestPermissions(SelectImageActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                                } else {
                                    openCamera();
                                }
                            } else {
                                openCamera();
                            }
                        } else {
                            // A tap toggles the photo: List.remove(Object) drops its first match,
                            // and because a path is added only when absent, a tap never creates
                            // duplicates.
                            if (selectedImages.contains(candidateImages.get(position))) {
                                selectedImages.remove(candidateImages.get(position));
                            } else {
                                // For example, with 6 paths already chosen a seventh tap only
                                // shows a toast and the list is unchanged.
                                if (selectedImages.size() < 6) {
                                    selectedImages.add(candidateImages.get(position));
                                } else {
                                    Toast.makeText(SelectImageActivity.this, "最多选取6张", Toast.LENGTH_SHORT).show();
                                }
                            }
                            countText.setText(selectedImages.size() + "/6");
                            selectedAdapter.notifyDataSetChanged();
                            imageAdapter.notifyDataSetChanged();

                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.closed:
                // Empties the shared list in place so that both adapters see the change, then
                // resets the counter to "0/6".
                selectedImages.clear();
                selectedAdapter.notifyDataSetChanged();
                imageAdapter.notifyDataSetChanged();
                countText.setText("0/6");
                break;
            case R.id.determine:
                if (selectedImages.size() == 0) {
                    ToastUtil.show("请选择照片");
                } else {
                    // Joins with "<<<>>>" without a trailing separator, for example ["a","b"]
                    // gives "a<<<>>>b", the same form that initViews splits.
                    String joinedPaths = "";
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (i == 0) {
                            joinedPaths = selectedImages.get(i);
                        } else {
                            joinedPaths = joinedPaths + "<<<>>>" + selectedImages.get(i);
                        }
                    }
                    // The prefix tells receivers whether this was an edit; for example, a non-edit
                    // pick posts "照片<<<>>>a<<<>>>b".
                    if (editMode) {
                        EventBus.getDefault().post("编辑照片<<<>>>" + joinedPaths);
                    } else {
                        EventBus.getDefault().post("照片<<<>>>" + joinedPaths);
                    }
                    finish();
                }
                break;
        }
    }

    private void openCamera() {
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {  // 检测sd是否可用
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
//            获取到系统时间
            cameraImagePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath))); // 指定文件保存的路径
            // Request code 2 is the one matched in onActivityResult.
            startActivityForResult(intent, 2);  // 参数常量为自定义的request code, 在取返回结果时有用
        } else {
            Toast.makeText(SelectImageActivity.this, "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Any result other than denied opens the camera straight away. An interrupted
                // request, with no results, counts as denied.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    openCamera();
                } else {
                    Toast.makeText(this, "请先打开权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            Log.i("bm", "返回了");
            // The shot counts only if the file at cameraImagePath decodes; a null bitmap starts no
            // thread and leaves the selection unchanged.
            bitmap = BitmapFactory.decodeFile(cameraImagePath);
            if (bitmap != null) {
                // Switches the shared action to save before starting the thread, which reads
                // bitmap from the field.
                pendingAction = "保存";
                loadingDialog.show();
                new ImageTaskThread().start();
            }
        }
    }

    /**
     * Runs the load or save off the main thread, then posts a runnable to handler that applies the
     * result on the main thread and dismisses the loading dialog shown before start().
     */
    class ImageTaskThread extends Thread {
        @Override
        public void run() {
            switch (pendingAction) {
                case "加载":
                    loadImages();
                    break;
                case "保存":
                    // Written on this thread and read by the posted runnable, which runs after
                    // this assignment because it is posted afterwards.
                    savedImagePath = ImageSaver.saveBitmap(SelectImageActivity.this, bitmap);
                    break;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    switch (pendingAction) {
                        case "保存":
                            // A camera photo obeys the same cap of 6 as a tapped one.
                            if (selectedImages.size() < 6) {
                                selectedImages.add(savedImagePath);
                            } else {
                                Toast.makeText(SelectImageActivity.this, "最多选取6张", Toast.LENGTH_SHORT).show();
                            }
                            // The counter and strip are refreshed whether or not the path was
                            // added.
                            countText.setText(selectedImages.size() + "/6");
                            selectedAdapter.notifyDataSetChanged();
                            break;
                    }
                    // Runs for both actions, so the dialog shown in initViews or onActivityResult
                    // is always dismissed.
                    loadingDialog.dismiss();
                }
            };
            handler.post(runnable);
        }
    }
}
