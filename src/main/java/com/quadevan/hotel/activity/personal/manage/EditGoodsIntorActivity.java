/*
 * Lets the user edit a goods description as rich text mixing paragraphs and images, and hands it
 * back to the caller as an HTML-like string. An incoming "content" extra is parsed into the editor
 * by showEditData. Adding images runs gallery selection, then callBack.onSuccess, then
 * compressImg, which writes compressed copies to getFilePath(). uploadMultiFile then sends them,
 * and its UploadSuccess listener appends the returned image names to the editor. Finish serializes
 * the editor with getEditData and returns it under result code 104. uploadMultiFile is created in
 * initView and must exist before addListener registers its listener and before compressImg
 * uploads.
 */
package com.quadevan.hotel.activity.personal.manage;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.UploadMultiFile;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DataCleanManager;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.quadevan.hotel.util.StringUtils;
import com.quadevan.shop88.R;
import com.sendtion.xrichtext.RichTextEditor;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditGoodsIntorActivity extends BaseActivity {

    @BindView(R.id.et_new_content)
    RichTextEditor etNewContent;
    @BindView(R.id.btn_addimg)
    Button btnAddimg;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    /**
     * Created once in initView. Its result listener, set in addListener, receives the outcome of
     * every upload started by compressImg.
     */
    private UploadMultiFile uploadMultiFile;
    /**
     * Holds only the incoming extra; getEditData's local StringBuffer of the same name shadows it.
     */
    private String content;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_manage_goodsintor;
    }

    @Override
    protected void initView() {
        uploadMultiFile = new UploadMultiFile(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);

        // The launching intent must carry extras. A missing "content" key falls back to "", which
        // skips showEditData and leaves the editor empty.
        content = getIntent().getExtras().getString("content", "");
        if (!TextUtils.isEmpty(content)) {
            showEditData(content);
        }
    }

    @Override
    protected void addListener() {
        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String result) {
                stopLoading();
                // The compressed copies in getFilePath() were made only for this upload, so the
                // directory is handed to deleteDir once the server answers.
                DataCleanManager.deleteDir(new File(getFilePath()));
                LogUtil.v("TAG=", result + "====");
                if (!TextUtils.isEmpty(result)) {
                    // The anonymous TypeToken subclass keeps the generic type HttpResult<String>,
                    // so Gson parses the data field as a String.
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    String pic = (String) ((HttpResult) GsonUtils.gsonJson(result, type)).getData();

                    if (!TextUtils.isEmpty(pic)) {
                        // The server's data is a comma-separated list of names. For "a.jpg,b.jpg",
                        // two image views are appended in order, each after the current last child
                        // and prefixed with the server's file path.
                        String[] imgs = pic.split(",");
                        for (int i = 0; i < imgs.length; i++) {
                            etNewContent.addImageViewAtIndex(
                                    etNewContent.getLastIndex(),
                                    "http://203.0.113.10:9001/vegetables/" + imgs[i]
                            );
                        }
                        // An empty text block goes after the new images so the user can keep
                        // typing below them.
                        etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), "");
                    }
                }
            }

            @Override
            public void UoloadFail(IOException e) {
                stopLoading();
                // On failure no image is inserted; the user only sees the no-network toast.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

    }

    @OnClick({R.id.btn_title_left, R.id.btn_addimg, R.id.btn_finish})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_addimg:
                // A fresh empty list means nothing is preselected. The chosen paths arrive in
                // callBack.onSuccess.
                GalleryConfig galleryConfig = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<>(), 6, callBack);
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(EditGoodsIntorActivity.this);
                break;
            case R.id.btn_finish:
                // An empty editor serializes to "", which is rejected with a toast and keeps the
                // screen open.
                String str=getEditData();
                if (!TextUtils.isEmpty(str)){
                    Intent intent=new Intent();
                    intent.putExtra("content",str);
                    // The caller recognises the returned description by result code 104 and reads
                    // it from the "content" extra.
                    setResult(104,intent);
                    onBackPressed();
                }else {
                    ToastUtils.showToast("请添加商品描述信息!",100);
                }
                // This builds the edit data a second time, only for the log.
                LogUtil.v("TAG==", getEditData());
                break;
        }
    }

    /**
     * Only onSuccess acts. Cancel, error and the other callbacks do nothing, so the editor is left
     * unchanged in those cases.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {
            compressImg(photoList);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * 获取编辑数据
     */
    private String getEditData() {
        // Each text block becomes <p>text</p> and each image becomes <img src="path"/>; a block
        // with non-null text is treated as text even if it also has an image path. For a text
        // "Fresh" followed by image "x.jpg", the result is <p>Fresh</p><img src="x.jpg"/>.
        List<RichTextEditor.EditData> editList = etNewContent.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                content.append("<p>" + itemData.inputStr + "</p>");
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"");
                content.append(itemData.imagePath);
                content.append("\"/>");
            }
        }
        return content.toString();
    }

    /**
     * 解析内容, 并且显示在富文本编辑器中
     */
    protected void showEditData(String content) {
        LogUtil.v("TAG=", "content=" + content + "====");
        // The editor is cleared first, so loading replaces any existing blocks instead of
        // appending to them.
        etNewContent.clearAllLayout();
        // cutStringByImgTag splits the content into pieces. A piece containing "<img" becomes an
        // image view, and every other piece is passed through getStr and added as a text block in
        // the same order.
        List<String> textList = StringUtils.cutStringByImgTag(content);
        for (int i = 0; i < textList.size(); i++) {
            String text = textList.get(i);
            if (text.contains("<img")) {
                String imagePath = StringUtils.getImgSrc(text);
                etNewContent.measure(0,0);
                // An img piece whose src comes back empty adds nothing to the editor, though it is
                // still logged.
                if (!TextUtils.isEmpty(imagePath)) {
                    etNewContent.addImageViewAtIndex(
                            etNewContent.getLastIndex(),
                            null,
                            imagePath
                    );
                }
                LogUtil.v("TAG=", "imagePath=" + imagePath + "====");
            } else {
                LogUtil.v("TAG=", "text=" + StringUtils.getStr(text) + "====");
                etNewContent.addEditTextAtIndex(etNewContent.getLastIndex(), StringUtils.getStr(text));
            }
        }
    }

    private void compressImg(final List<String> paths) {
        startLoading();
        // Collects absolute paths of compressed files as Luban reports them. Its size is compared
        // with the number of picked paths to decide when to upload.
        final List<String> comppaths = new ArrayList<>();
        Luban.with(this)
                .load(paths)
                .ignoreBy(100)
                .setTargetDir(getFilePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The filter returns false for empty paths and for names ending in ".gif"
                        // in any letter case, for example "A.GIF".
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("TAG-path", file.getAbsolutePath());
                        comppaths.add(file.getAbsolutePath());
                        // The upload starts only when every picked path has reported success.
                        // One failed image means no upload; onError stops the loading and says so.
                        if (comppaths.size() == paths.size()) {
                            uploadMultiFile.MultiUploadfile("http://203.0.113.10:9001/vegetables/commonApi/updateFile", null, "file", comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the loading state here keeps the screen usable after a failed
                        // compression.
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败!", 100);
                    }
                }).launch();
    }

    /**
     * Static so it can be called from the anonymous listeners. It builds "<external
     * storage>/upload/" and creates only that last directory if it is missing.
     */
    private static String getFilePath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }
}
