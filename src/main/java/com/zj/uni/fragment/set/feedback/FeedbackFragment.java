/*
 * Collects a feedback text of up to 200 characters and up to four images, then submits them.
 * Picked or captured images go into mPicList, which backs the grid, and changeButtonStatus keeps
 * the image counter and submit button in step with the text and images. On submit, each image is
 * compressed and uploaded through the presenter, and setImgUrl gathers the returned URLs. Once
 * every URL has arrived, the text and URLs are sent, and feedbackSuccess closes the activity.
 * Pressing back asks for confirmation while anything has been entered.
 */
package com.zj.uni.fragment.set.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.entity.UploadPicEntity;
import com.zj.uni.support.util.HandlerUtil;
import com.zj.uni.support.util.InputMethodUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.widget.BottomDialog;
import com.zj.uni.utils.PhotoUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends MVPBaseFragment<FeedbackContract.View, FeedbackPresenter>
        implements FeedbackContract.View, View.OnClickListener{

    GridView mGridView;
    TextView tvNumber;
    EditText mEditText;
    TextView mTextNumber;
    TextView mCommitTextView;

    private GridViewAdapter mAdapter;
    /**
     * Holds picked images (type 0) in grid order, followed by at most one add-button entry (type
     * 1). It starts as just that entry and never holds more than four entries.
     */
    private List<UploadPicEntity> mPicList = new ArrayList<>();

    private PhotoUtils mPhotoUtils;
    private BottomDialog.Builder mBuilder;
    private final int RESULT_IMG = 1001;
    private final int RESULT_CAMERA = 1002;
    private final int RESULT_CROP = 1003;

    /**
     * Counts the images in the current submission; setImgUrl sends the feedback once this many
     * URLs have arrived.
     */
    private int total;
    /**
     * Stores upload URLs in the order their callbacks arrive. The list is cleared at the start of
     * each submit.
     */
    private List<String> mImgUrlList = new ArrayList<>();

    public static FeedbackFragment newInstance() {

        Bundle args = new Bundle();

        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setBarTitle("意见反馈");
        // The grid starts with only the add entry, built from the add icon and marked as type 1.
        UploadPicEntity picEntity = new UploadPicEntity();
        picEntity.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mine_icon_add));
        picEntity.setType(1);
        mPicList.add(picEntity);
        mAdapter = new GridViewAdapter(mPicList);
        mAdapter.setListener(new GridViewAdapter.PicChangeListener() {
            @Override
            public void picChange() {
                changeButtonStatus();
            }
        });
        mGridView.setAdapter(mAdapter);
        mAdapter.setAddListener(view -> showSelectDialog());
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                changeButtonStatus();
                // Shows the current length against the 200-character cap that the LengthFilter
                // below sets.
                mTextNumber.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditText.setFilters(new InputFilter[]{
                InputMethodUtils.filter2,
                InputMethodUtils.filter3,
                new InputFilter.LengthFilter(200)
        });
        mCommitTextView.setOnClickListener(this);
    }

    private void changeButtonStatus() {

        // Java precedence reads this as (text non-empty) || (more than one entry), so any picked
        // image enables submit even when there is no text.
        if (mEditText != null && !TextUtils.isEmpty(mEditText.getText().toString()) || mPicList.size() > 1) {
            // The counter shows picked images only. With four entries, the last one is either the
            // add entry (3 picked) or a fourth image (4 picked). With fewer entries the list
            // always ends with the add entry, so [image, image, add] shows 2/4.
            if (mPicList.size() == 4) {
                if (mPicList.get(3).getType() == 1) {
                    tvNumber.setText((mPicList.size() - 1) + "/4");
                } else {
                    tvNumber.setText(mPicList.size() + "/4");
                }
            } else {
                tvNumber.setText((mPicList.size() - 1) + "/4");
            }
            mCommitTextView.setEnabled(true);
        } else {
            tvNumber.setText("0/4");
            mCommitTextView.setEnabled(false);
        }
    }

    private void showSelectDialog() {

        // The dialog builder and PhotoUtils are created on first use and reused after that. Each
        // button dismisses the dialog before it starts the gallery or camera flow with its request
        // code.
        if (mBuilder == null) {
            mBuilder = new BottomDialog.Builder(getActivity(), new BottomDialog.Builder.ClickButtonListener() {
                @Override
                public void clickImg() {

                    mBuilder.dismissDialog();
                    if (mPhotoUtils == null) {
                        mPhotoUtils = new PhotoUtils();
                    }
                    mPhotoUtils.selectPic(getActivity(), RESULT_IMG);
                }

                @Override
                public void clickCamera() {

                    mBuilder.dismissDialog();
                    if (mPhotoUtils == null) {
                        mPhotoUtils = new PhotoUtils();
                    }
                    mPhotoUtils.openCamera(getActivity(), RESULT_CAMERA);
                }
            });
        }
        mBuilder.create().showDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, data, intent);
        //返回成功
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_IMG:
                    if (null != data) {
                        String uri = data.getString("intentUri");
                        if (!TextUtils.isEmpty(uri)) {
                            Uri intentUri = Uri.parse(uri);
                            String path = mPhotoUtils.getPathFromUri(getContext(), intentUri);
                            Uri uri1;
                            // From Android 7.0 on, when a file path was resolved, the bitmap is
                            // read through a FileProvider URI for that file. Otherwise the URI
                            // from the result is used as is.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(path)) {
                                uri1 = FileProvider.getUriForFile(getContext(),
                                        "com.zj.uni.myPicProvider", new File(path));
                            } else {
                                uri1 = intentUri;
                            }
                            Bitmap bitmap = mPhotoUtils.getBitmapFromUri(getContext(), uri1);
                            // An image is added only when both a bitmap and a path exist, because
                            // the path is what gets compressed and uploaded on submit.
                            if (null != bitmap && !TextUtils.isEmpty(path)) {
                                updateGridView(path, bitmap);
                            }
                        }
                    }
                    break;
                case RESULT_CAMERA:
                    // The camera result is read back from the path and URI that PhotoUtils keeps,
                    // not from the result bundle.
                    if (!TextUtils.isEmpty(mPhotoUtils.getCameraPath())) {
                        Bitmap bitmap = mPhotoUtils.getBitmapFromUri(getContext(), mPhotoUtils.getCameraUri(getActivity()));
                        if (null != bitmap) {
                            updateGridView(mPhotoUtils.getCameraPath(), bitmap);
                        }
                    }
                    break;
            }
        }
    }

    private void updateGridView(String path, Bitmap bitmap) {
        // Removes the trailing entry, which is the add entry whenever fewer than four images
        // exist. It then appends the new image and re-adds the add entry only while there is room.
        // For example, [image, image, add] becomes [image, image, image, add], and the next pick
        // gives four images with no add entry.
        mPicList.remove(mPicList.size() - 1);
        UploadPicEntity picEntity = new UploadPicEntity();
        picEntity.setPicUrl(path);
        picEntity.setBitmap(bitmap);
        picEntity.setType(0);
        mPicList.add(picEntity);
        if (mPicList.size() < 4) {
            UploadPicEntity entity = new UploadPicEntity();
            entity.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mine_icon_add));
            entity.setType(1);
            mPicList.add(entity);
        }
        mAdapter.notifyDataSetChanged();
        changeButtonStatus();
    }

    @Override
    public void setImgUrl(String url) {
        // Each successful upload adds one URL, and when the count reaches total the text and URLs
        // are submitted. A failed upload adds nothing, so the count stays below total for that
        // attempt.
        mImgUrlList.add(url);
        if (mImgUrlList.size() == total) {
            presenter.feedback(mEditText.getText().toString(), mImgUrlList);
        }
    }

    @Override
    public void feedbackSuccess() {
        hideProgressDialog();
        ToastUtils.showShortToast(getContext(), "提交成功");
        // The activity closes 1000 ms later. The null check covers the fragment having been
        // detached by that time.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 1000);
    }

    @Override
    public void uploadFailure() {
        // Only hides the dialog and informs the user. Tapping submit again clears the URL list and
        // uploads every image again.
        hideProgressDialog();
        ToastUtils.showShortToast(getContext(), "图片上传失败，请重试");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.commit_text:

                if (mEditText != null) {
                    if (TextUtils.isEmpty(mEditText.getText().toString())) {
                        PromptUtils.getInstance().showLongToast("请输入问题描述。");
                    } else {
                        //如有图片，先上传图片
                        mImgUrlList.clear();
                        if (mPicList.size() > 1) {
                            // total counts picked images only: all entries, minus one when the
                            // last entry is the add entry. For example, [image, image, add] gives
                            // 2.
                            total = mPicList.size();
                            if (mPicList.get(mPicList.size() - 1).getType() == 1) {
                                total = mPicList.size() - 1;
                            }
                            for (int i = 0; i < total; i++) {
                                String picUrl = mPicList.get(i).getPicUrl();
                                // Each image is first compressed into a new file, and that new
                                // path is uploaded. If the returned path is empty, the presenter
                                // reports a failure at once.
                                picUrl = mPhotoUtils.compressReSave2(picUrl, getContext());
                                presenter.uploadImg(getContext(), picUrl);
                                // The progress dialog is shown once, on the first image, while the
                                // remaining uploads are started.
                                if (i == 0){
                                    showProgressDialog("正在提交");
                                }
                            }
                        } else {
                            // Without images, the feedback is sent straight away with a null URL
                            // list.
                            presenter.feedback(mEditText.getText().toString(), null);
                            showProgressDialog("正在提交");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // When any image or text has been entered, back shows a confirmation and returns true to
        // consume the press. The left button finishes the activity and the right one does nothing.
        if (mPicList.size() > 1 || !TextUtils.isEmpty(mEditText.getText().toString())) {
            CenterTipDialog.getDefault().showTipDialog(getActivity(), "", "是否放弃本次意见反馈",
                    "是", "否", new CenterTipDialog.OnClickListener() {
                        @Override
                        public void onLeftBtnClick() {

                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onRightBtnClick() {

                        }
                    });
            return true;
        }
        return super.onBackPressedSupport();
    }
}
