/*
 * Lets the user build a habit of their own: an icon chosen from the assets of all four categories,
 * a background chosen from thumbnails, and a typed name. A preview card updates on each change.
 * The image, background and text listeners write the current choices into fields, and the save
 * button reads them to build a HabitDraft for EditDetailsActivity. The draft carries the
 * background's index in the bg array, not its resource id.
 */
package com.sytatec.habitformation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytatec.habitformation.R;
import com.sytatec.habitformation.adapter.CustomHabitBgAdapter;
import com.sytatec.habitformation.adapter.CustomHabitImageAdapter;
import com.sytatec.habitformation.model.HabitDraft;
import com.sytatec.habitformation.util.AppUtils;
import com.sytatec.habitformation.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建属于自己的习惯
 */
public class CustomHabitActivity extends AppCompatActivity {
    private RecyclerView imageRecyclerView;
    private RecyclerView bgRecyclerView;
    private RelativeLayout previewLayout;
    private ImageView previewImage;
    private TextView previewText;
    private EditText nameEditText;

    /**
     * imagePaths joins the categories in the order study, motion, health, daily; for example with
     * 10 study files and 8 motion files, motion starts at position 10 and health at 18.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<Integer> bgResIds = new ArrayList<>();
    /**
     * bgResIds and bgThumbIds are aligned by position: tapping thumbnail pos selects the full
     * background bgResIds[pos].
     */
    private List<Integer> bgThumbIds = new ArrayList<>();

    private int selectedImageIndex = 0; //选择的图片下标
    private int selectedBgIndex = 0;    //选择的背景下标
    /**
     * Starts empty, so saving is refused until a non-blank name is typed.
     */
    private String habitName = "";
    private int selectedBgRes = 0;      //选择的背景资源id
    private String selectedImagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_habit);
        StatusBarUtil.setTransparent(getWindow());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViews();
        initData();
    }

    private void initViews() {
        previewLayout = (RelativeLayout) findViewById(R.id.rl);
        previewImage = (ImageView) findViewById(R.id.image);
        previewText = (TextView) findViewById(R.id.text);
        nameEditText = (EditText) findViewById(R.id.et);

        imageRecyclerView = (RecyclerView) findViewById(R.id.image_rv);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3,
                OrientationHelper.HORIZONTAL, false));
        bgRecyclerView = (RecyclerView) findViewById(R.id.bg_rv);
        bgRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                OrientationHelper.HORIZONTAL, false));

        findViewById(R.id.conserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // habitName is trimmed in afterTextChanged, so a name of only spaces also ends up
                // here.
                if (habitName.equals("")) {
                    ToastUtil.show("请输入习惯名称");
                }else {
                    //创建草稿
                    HabitDraft draft = new HabitDraft(
                            habitName,
                            selectedImagePath,
                            selectedBgIndex);

                    // Uses the same extra key model as the suggestion screen; this screen is not
                    // finished and stays on the back stack.
                    Intent intent = new Intent(CustomHabitActivity.this, EditDetailsActivity.class);
                    intent.putExtra("model", draft);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // This local array only gives the number of entries in R.array.bg; the list field of the
        // same name is reached as this.bgResIds.
        int[] bgResIds = getResources().getIntArray(R.array.bg);

        try {
            //按image01中的下标顺序取出文件名
            String[] filenames0 = getAssets().list("study");
            // Each folder's files are reordered by its own index array (image01, image11, image21,
            // image31) before being appended.
            for (int i = 0; i < filenames0.length; i++) {
                imagePaths.add("study/" + filenames0[getResources()
                        .getIntArray(R.array.image01)[i]]);
            }
            //按image11中的下标顺序取出文件名
            String[] filenames1 = getAssets().list("motion");
            for (int i = 0; i < filenames1.length; i++) {
                imagePaths.add("motion/" + filenames1[getResources()
                        .getIntArray(R.array.image11)[i]]);
            }
            //按image21中的下标顺序取出文件名
            String[] filenames2 = getAssets().list("health");
            for (int i = 0; i < filenames2.length; i++) {
                imagePaths.add("health/" + filenames2[getResources()
                        .getIntArray(R.array.image21)[i]]);
            }
            //按image31中的下标顺序取出文件名
            String[] filenames3 = getAssets().list("daily");
            for (int i = 0; i < filenames3.length; i++) {
                imagePaths.add("daily/" + filenames3[getResources()
                        .getIntArray(R.array.image31)[i]]);
            }
        } catch (IOException e) {
            // An IOException skips the remaining folders, so imagePaths may hold only the earlier
            // categories.
            e.printStackTrace();
        }

        for (int i = 0; i < bgResIds.length; i++) {
            //遍历背景
            this.bgResIds.add(AppUtils.getResourceId(this, R.array.bg, i));
        }
        // The thumbnail loop reuses the bg count, so bg00 must have at least as many entries as bg
        // for the two lists to line up.
        for (int i = 0; i < bgResIds.length; i++) {
            //遍历背景小图
            bgThumbIds.add(AppUtils.getResourceId(this, R.array.bg00, i));
        }
        // The preview starts on entry 0 of both lists, matching the initial selected indexes of 0;
        // both lists must be non-empty or get(0) throws.
        previewLayout.setBackgroundResource(this.bgResIds.get(0));
        Glide.with(this).load("file:///android_asset/" + imagePaths.get(0)).into(previewImage);
        selectedImagePath = imagePaths.get(0);
        selectedBgRes = this.bgResIds.get(0);
        //加载图片列表布局
        CustomHabitImageAdapter imageAdapter = new CustomHabitImageAdapter(this, imagePaths, 0);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setListener(new CustomHabitImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                selectedImageIndex = pos;
                selectedImagePath = imagePaths.get(selectedImageIndex);
                Glide.with(CustomHabitActivity.this)
                        .load("file:///android_asset/" + selectedImagePath)
                        .into(previewImage);
            }
        });

        //加载背景颜色布局
        CustomHabitBgAdapter bgAdapter = new CustomHabitBgAdapter(this, bgThumbIds);
        bgRecyclerView.setAdapter(bgAdapter);
        bgAdapter.setListener(new CustomHabitBgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                selectedBgIndex = pos;
                // Only the preview uses selectedBgRes; the draft is built from selectedBgIndex.
                selectedBgRes = CustomHabitActivity.this.bgResIds.get(selectedBgIndex);
                previewLayout.setBackgroundResource(selectedBgRes);
            }
        });

        //添加输入框监听
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed before storing, so leading and trailing spaces neither show in the
                // preview nor count as a name.
                habitName = editable.toString().trim();
                previewText.setText(habitName);
            }
        });
    }



}
