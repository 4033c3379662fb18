/*
 * Collects identity verification input: a name, an ID number, and photos of the ID front and back.
 * Outside the "2" withdrawal mode, it also collects a handheld ID photo and a cover photo. Each
 * photo tap stores the pending slot in mImgType and opens a gallery or camera chooser. The result
 * then passes through onFragmentResult, an optional crop, SaveTask, CompressReSaveTask and the
 * presenter upload; setPicUrl keeps the returned URL and setImg previews it. The submit button
 * stays disabled until changeButtonStatus sees every required field. In mode "2", submit passes
 * the data to a bank card screen; otherwise presenter.auth submits and success may also send a
 * family join request.
 */
package com.zj.uni.fragment.me.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.bankcard.AddBankCardFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BankCardBean;
import com.zj.uni.support.data.IdentityInfoBean;
import com.zj.uni.support.data.UploadPicBean;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.HandlerUtil;
import com.zj.uni.support.util.InputMethodUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SecurityUtils;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.BottomDialog;
import com.zj.uni.utils.LimitInputTextWatcher;
import com.zj.uni.utils.PhotoUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户认证界面：flag=2 表示提现认证，其余为主播认证；
 * flag=1 且账号创建不足72小时时显示加入家族
 */

public class AuthInfoFragment extends MVPBaseFragment<AuthContract.View, AuthPresenter>
		implements AuthContract.View, View.OnClickListener {
	/**
	 * Argument keys written by newInstance and read back in initEventAndData.
	 */
	public static final String MESSAGE = "message";
	public static final String FLAG = "flag";
	public static final String NEED_SET_MARGIN = "needSetMargin";
	EditText mNameEdit;
	EditText mNumberEdit;
	EditText jiazu_edit_text;
	Button mNextStepText;
	ImageView mAuthFrontImg;
	ImageView mAuthBackImg;
	ImageView mAuthPersonImg;
	RelativeLayout llImage1;
	RelativeLayout llImage2;
	RelativeLayout llImage3;
	RelativeLayout llImage4;
	ImageView ivDelete1;
	ImageView ivDelete2;
	ImageView ivDelete3;
	ImageView ivDelete4;
	ImageView mAuthCoverImg;
	TextView tvComent;
	LinearLayout auth_person_ly, auth_cover_ly, ll_jiazu;
	private BottomDialog.Builder mBuilder;

	private PhotoUtils mPhotoUtils;
	/**
	 * Set in onFragmentResult to record whether the last picture came from the camera (true) or
	 * the gallery (false).
	 */
	private boolean isCamera;
	private boolean needSetMargin;
	/**
	 * Request codes handed to PhotoUtils or startForResult; onFragmentResult switches on the first
	 * three.
	 */
	private final int RESULT_IMG = 1001; // 图库
	private final int RESULT_CAMERA = 1002; // 相机
	private final int RESULT_CROP = 1003; // 剪切
	private final int ADD_BANK_REQUEST = 1004;//添加银行卡界面返回

	/**
	 * Type tags sent with each upload and matched against UploadPicBean.getType() in setPicUrl;
	 * they are also the only non-empty values mImgType takes.
	 */
	private final String FRONT = "POSITIVE_IMAGE";
	private final String BACK = "NEGATIVE_IMAGE";
	private final String PERSON = "HAND_IMAGE";
	private final String COVER = "LIVING_IMG";
	/**
	 * One shared slot marker for the picture in progress. setImg reads it only when Glide finishes
	 * loading, so a second tap before then redirects the preview to the newer slot.
	 */
	private String mImgType = "";
	/**
	 * Server URLs of uploaded pictures; an empty value means the slot has no upload yet and keeps
	 * the submit button disabled.
	 */
	private String mFrontPic = "";
	private String mBackPic = "";
	private String mPersonPic = "";
	private String mCoverPic = "";
    /**
     * "2" selects withdrawal verification; "1" is anchor verification that may show the family
     * field; "0" is plain anchor verification and is the default.
     */
    private String flag = "0";//2 提现认证
	private String message = "";
	/**
	 * Packs the mode flag, the rejection message and the margin switch into the fragment
	 * arguments.
	 */
	public static AuthInfoFragment newInstance(boolean needSetMargin, String flag, String message) {

		AuthInfoFragment fragment = new AuthInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString(FLAG, flag);
		bundle.putString(MESSAGE, message);
		bundle.putBoolean(NEED_SET_MARGIN, needSetMargin);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		// Empty or missing strings leave the field defaults in place, so flag falls back to "0"
		// and message to "".
		Bundle bundle = getArguments();
		if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString(FLAG))) {
                flag = bundle.getString(FLAG);
            }
			if (!TextUtils.isEmpty(bundle.getString(MESSAGE))) {
				message = bundle.getString(MESSAGE);
			}
			needSetMargin = bundle.getBoolean(NEED_SET_MARGIN);
		}
		// Values in mParameters override the bundle: the first element becomes flag through
		// toString and the optional second becomes message.
		if (mParameters != null && mParameters.length > 0) {
			flag = mParameters[0].toString();
			if (mParameters.length > 1)
				message = (String) mParameters[1];
		}
		mAuthFrontImg.setOnClickListener(this);
		mAuthBackImg.setOnClickListener(this);
		mAuthPersonImg.setOnClickListener(this);
		mAuthCoverImg.setOnClickListener(this);
		mNextStepText.setOnClickListener(this);
		ivDelete1.setOnClickListener(this);
		ivDelete2.setOnClickListener(this);
		ivDelete3.setOnClickListener(this);
		ivDelete4.setOnClickListener(this);

		// Both text fields re-run changeButtonStatus on every edit, so the button follows the name
		// and number as they are typed.
		LimitInputTextWatcher limitInputTextWatcher = new LimitInputTextWatcher(
				mNameEdit);

		limitInputTextWatcher
				.setTextChangeListener(new LimitInputTextWatcher.TextChangeListener() {

					@Override
					public void onTextChange() {
						changeButtonStatus();
					}
				});
		mNameEdit.addTextChangedListener(limitInputTextWatcher);
		mNumberEdit.addTextChangedListener(mTextWatcher);
        // Withdrawal mode needs only the ID front and back, so the handheld, cover and family rows
        // are hidden.
        if ("2".equals(flag)) {
            auth_person_ly.setVisibility(View.GONE);
            auth_cover_ly.setVisibility(View.GONE);
            ll_jiazu.setVisibility(View.GONE);
            setBarTitle("提现认证");
            mNextStepText.setText("下一步");
        } else {
            auth_person_ly.setVisibility(View.VISIBLE);
            auth_cover_ly.setVisibility(View.VISIBLE);
            setBarTitle("主播认证");
            mNextStepText.setText("提交审核");
            if ("1".equals(flag)) {
                // 72 hours is 259,200,000 ms, which fits in an int. For example, an account
                // created 10 hours ago gives 36,000,000, which is below the limit, so the family
                // row is shown. With flag "0", the row keeps its layout visibility.
                if ((System.currentTimeMillis() - Cache.getUserInfo().getCreateTime()) < (1000 * 60 * 60 * 72)) {//创建时间小于72小时
                    ll_jiazu.setVisibility(View.VISIBLE);
                } else {
                    ll_jiazu.setVisibility(View.GONE);
                }
            }
        }
		// A non-empty message is a previous rejection reason, shown at once in a dialog.
		if (!TextUtils.isEmpty(message)) {
			showMessage();
		}

		InputMethodUtils.setEditTextInputSpeChatNumber(mNameEdit, 12);

		if (needSetMargin)
			offsetStatusView(R.id.appbar);
	}

	/**
	 * The left "cancel" button leaves the form: it pops this fragment in withdrawal mode and
	 * finishes the activity otherwise. The right "retry" handler is empty, so the user stays to
	 * fill the form again.
	 */
	private void showMessage() {
        String title = "2".equals(flag) ? "提现认证失败" : "审核未通过";
		CenterTipDialog.getDefault().showTipDialog(_mActivity, title,
						message, "取消", "重新认证",
						new CenterTipDialog.OnClickListener() {
							@Override
							public void onRightBtnClick() {

							}

							@Override
							public void onLeftBtnClick() {
                                if ("2".equals(flag)) {
                                    pop();
                                } else if (getActivity() != null)
                                    getActivity().finish();
							}
						});
	}

	/**
	 * Enables submit only when the name, the number and the mode's required photo URLs are all
	 * non-empty: two photos in mode "2", four otherwise.
	 */
	private void changeButtonStatus() {
		boolean result = false;
        if ("2".equals(flag)) {
            result = !TextUtils.isEmpty(mFrontPic) && !TextUtils.isEmpty(mBackPic)
                    && mNameEdit != null && !TextUtils.isEmpty(mNameEdit.getText().toString())
                    && mNumberEdit != null && !TextUtils.isEmpty(mNumberEdit.getText().toString());
        } else {
            result = !TextUtils.isEmpty(mFrontPic) && !TextUtils.isEmpty(mBackPic) && !TextUtils.isEmpty(mPersonPic)
                    && !TextUtils.isEmpty(mCoverPic) && mNameEdit != null
                    && !TextUtils.isEmpty(mNameEdit.getText().toString()) && mNumberEdit != null
                    && !TextUtils.isEmpty(mNumberEdit.getText().toString());
        }

		if (mNextStepText != null)
			mNextStepText.setEnabled(result);
	}

	/**
	 * Re-running changeButtonStatus re-enables the button that onClick disabled before calling
	 * presenter.auth.
	 */
	@Override
	public void success(String message) {
		changeButtonStatus();
		UserUtils.removelookstate("livestate"+Cache.getUserInfo().getUserId());//把审核状态清空
		ToastUtils.showShortToast(getContext(), message);

        // Mode "0" announces the submission through EventBus and closes. Mode "1" announces it,
        // then either sends the family request or closes. Any other flag stays on screen after the
        // toast.
        if ("0".equals(flag)) {
			if (getActivity() != null) {
				// 广播审核成功事件
				EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_AUTH_SUBMIT_SUCCES));
				getActivity().finish();
			}
        } else if ("1".equals(flag)) {
			long lt = System.currentTimeMillis() - Cache.getUserInfo().getCreateTime();
			// 广播审核成功事件
			EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_AUTH_SUBMIT_SUCCES));
			if (lt < 1000 * 60 * 60 * 72) {//创建时间小于72小时
				joinGroup();
			} else
				getActivity().finish();
		}
	}

	/**
	 * Empty family input just finishes. Otherwise the trimmed text is parsed as a Long, and
	 * non-numeric text throws and is caught, which also finishes. On the network path, success and
	 * failure both toast and then finish, unless the fragment is already detached.
	 */
	private void joinGroup() {
		if (TextUtils.isEmpty(jiazu_edit_text.getText().toString().trim())) {
			getActivity().finish();
		} else {
			try {
				DefaultRetrofitAPI.api().joinGroup(Long.valueOf(jiazu_edit_text.getText().toString().trim()))
						.compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<BooleanResultBean>() {

					@Override
					public void onSuccess(BooleanResultBean response) {
						if (getActivity() == null) {
							return;
						}
						ToastUtils.showShortToast(getContext(), "加入家族申请成功");
						getActivity().finish();
					}

					@Override
					public void onFailure(int code, String message) {
						super.onFailure(code, message);
						if (getActivity() == null) {
							return;
						}
						ToastUtils.showShortToast(getContext(), message + "");
						getActivity().finish();
					}
				});
			} catch (Exception ex) {
				getActivity().finish();
			}
		}
	}

	/**
	 * Restores the button state from the current fields, so the user can resubmit after an error.
	 */
	@Override
	public void failure(String message) {
		changeButtonStatus();
		ToastUtils.showShortToast(_mActivity, message);
	}

	/**
	 * Routes the returned URL to the slot named by the bean's type tag. Only front and back keep a
	 * base64 copy, which the withdrawal path passes on through IdentityInfoBean. A null bean or an
	 * empty URL only shows a failure toast. Preview and button updates are posted to the UI thread
	 * through runOnUiThread.
	 */
	@Override
	public void setPicUrl(final UploadPicBean bean) {
		if (bean != null && !TextUtils.isEmpty(bean.getImageUrl())) {
			if (FRONT.equals(bean.getType())) {// 正面
				mFrontPic = bean.getImageUrl();
				//用于提现认证存base64串
				mFrontPicBase64 = bean.getImageUrlBase64();
			} else if (BACK.equals(bean.getType())) {// 反面
				mBackPic = bean.getImageUrl();
				//用于提现认证存base64串
				mBackPicBase64 = bean.getImageUrlBase64();
			} else if (PERSON.equals(bean.getType())) {
				mPersonPic = bean.getImageUrl();
			} else if (COVER.equals(bean.getType())) {
				mCoverPic = bean.getImageUrl();
			}

			_mActivity.runOnUiThread(() -> {
				setImg(bean.getImageUrl());
				changeButtonStatus();
			});
		} else {
			PromptUtils.getInstance().showShortToast("图片上传失败");
		}
	}

	/**
	 * Only dismisses the progress dialog opened when the picture was picked; the slot keeps its
	 * previous state.
	 */
	@Override
	public void uploadPicFail() {
		hideProgressDialog();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_auth_info;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_step_text:
				// Both modes reject an ID number that fails StringUtils.isIDNumber before anything
				// else happens.
				if (StringUtils.isIDNumber(mNumberEdit.getText().toString())) {
                    if ("2".equals(flag)) {
						IdentityInfoBean identityInfoBean = new IdentityInfoBean(mNumberEdit.getText().toString(), mFrontPic,
								mFrontPicBase64, mBackPic, mBackPicBase64, mNameEdit.getText().toString());

						AddBankCardFragment addBankCardFragment = AddBankCardFragment.newInstance(identityInfoBean);
						// The collected identity data goes to the bank card screen instead of
						// being submitted here.
						startForResult(addBankCardFragment, ADD_BANK_REQUEST);
                    } else {
						// Disabling first blocks a double submit until success or failure
						// re-evaluates the fields.
						mNextStepText.setEnabled(false);
						presenter.auth(mNameEdit.getText().toString(), mNumberEdit.getText().toString(), mFrontPic, mBackPic,
								mPersonPic, mCoverPic);
					}
				} else {
					ToastUtils.showShortToast(getContext(), "请输入正确的身份证号码");
				}
				break;
			// Each picture slot only records its tag and opens the chooser; the real work resumes
			// in onFragmentResult.
			case R.id.auth_front_img:// 身份证正面
				mImgType = FRONT;
				showSelectDialog();
				break;
			case R.id.auth_back_img:// 身份证反面
				mImgType = BACK;
				showSelectDialog();
				break;
			case R.id.auth_person_img:// 手持证件照
				mImgType = PERSON;
				showSelectDialog();
				break;
			case R.id.auth_cover_img:// 封面照
				mImgType = COVER;
				showSelectDialog();
				break;
			// Delete buttons restore the slot's grey placeholder, hide the delete icon and clear
			// the preview bitmap.
			case R.id.iv_delete_1:
				llImage1.setBackgroundResource(R.drawable.bg_raduis_f6f6f6);
				ivDelete1.setVisibility(View.GONE);
				mAuthFrontImg.setImageBitmap(null);
				break;
			case R.id.iv_delete_2:
				llImage2.setBackgroundResource(R.drawable.bg_raduis_f6f6f6);
				ivDelete2.setVisibility(View.GONE);
				mAuthBackImg.setImageBitmap(null);
				break;
			case R.id.iv_delete_3:
				llImage3.setBackgroundResource(R.drawable.bg_raduis_f6f6f6);
				ivDelete3.setVisibility(View.GONE);
				mAuthPersonImg.setImageBitmap(null);
				break;
			case R.id.iv_delete_4:
				llImage4.setBackgroundResource(R.drawable.bg_raduis_f6f6f6);
				ivDelete4.setVisibility(View.GONE);
				mAuthCoverImg.setImageBitmap(null);
				break;
			default:
				break;
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			changeButtonStatus();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * The chooser builder is created once and reused for every slot. PhotoUtils is created lazily
	 * on the first choice, and onFragmentResult ignores results until it exists.
	 */
	private void showSelectDialog() {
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

	/**
	 * Returns SHOT_PATH when external storage is mounted and the folder exists or can be created,
	 * otherwise null.
	 */
	public String getsaveDirectory() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(SHOT_PATH);
			if (file.exists() || file.mkdirs()) {
				return SHOT_PATH;
			}
		}
		return null;
	}

	/**
	 * Ends with a separator so that SaveTask can append a file name directly.
	 */
	private static String SHOT_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "uni" + File.separator + "authImg/";
	private String mLocalUrl;

	/**
	 * Writes the picked bitmap to a timestamped file in SHOT_PATH as a JPEG at quality 50. The
	 * path goes into the shared mLocalUrl field. The result is the bitmap when the write succeeds
	 * and null when an IOException is caught.
	 */
	class SaveTask extends AsyncTask<Bitmap, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			mLocalUrl = null;
			if (params != null && params.length >= 1 && params[0] != null) {
				Bitmap bitmap = params[0];
				File file = null;
				try {
					mLocalUrl = getsaveDirectory() + System.currentTimeMillis()
							+ ".png";
					file = new File(mLocalUrl);
					if (!file.exists()) {
						file.createNewFile();
					}

					FileOutputStream outputStream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
					outputStream.flush();
					outputStream.close();
				} catch (FileNotFoundException e) {
					file = null;
					e.printStackTrace();
				} catch (IOException e) {
					file = null;
					e.printStackTrace();
				}
				if (file != null) {
					return bitmap;
				}
			}
			return null;
		}

		/**
		 * Hands the file path to setImageAfterSeletImg, then recycles the bitmap. Later steps read
		 * the saved file rather than this bitmap.
		 */
		@Override
		protected void onPostExecute(final Bitmap bitmap) {
			super.onPostExecute(bitmap);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					setImageAfterSeletImg(bitmap, mLocalUrl);

					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();

					}

				}
			});
		}
	}

	/**
	 * An empty path ends the flow and hides the progress dialog. A null bitmap retries compression
	 * of the path after a one-second delay; otherwise compression starts at once.
	 */
	private void setImageAfterSeletImg(Bitmap bitmap, final String url) {
		if (TextUtils.isEmpty(url)) {
			hideProgressDialog();
			return;
		}
		if (bitmap == null) {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					new CompressReSaveTask().execute(url);
				}
			};

			HandlerUtil.postDelay(runnable, 1000);
		} else {
			new CompressReSaveTask().execute(url);
		}
	}

	/**
	 * Compresses the saved file on a background thread through PhotoUtils.compressReSave and
	 * returns the new path. Cover pictures then go to uploadLivingImg and other slots to
	 * presenter.uploadPic. An empty result hides the progress dialog and asks the user to retake
	 * the photo.
	 */
	class CompressReSaveTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String path = params[0];
			return mPhotoUtils.compressReSave(path, getActivity());
		}

		@Override
		protected void onPostExecute(final String url) {
			super.onPostExecute(url);
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(url)) {
						if(COVER == mImgType){
							uploadLivingImg(url, mImgType);
						}else {
							presenter.uploadPic(new File(url), mImgType);
						}
					} else {
						hideProgressDialog();
						ToastUtils.showShortToast(getContext(), "图片加载失败，请拍照重试");
					}
				}
			});
		}
	}

	/**
	 * Loads the uploaded URL with Glide, sized to 195 by 120 dp, into the slot that mImgType names
	 * when loading completes. It then hides the progress dialog shown while picking.
	 */
	private void setImg(String url) {
		Glide.with(_mActivity).asBitmap()
				.load(url)
				.apply(new RequestOptions().override(DisplayUtils.dp2px(195), DisplayUtils.dp2px(120))
						.dontAnimate())
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
						// Skips view updates once the activity is finishing.
						if (_mActivity.isFinishing()) {
							return;
						}
						if (FRONT.equals(mImgType)) {
							// Resource 0 removes the grey placeholder so the loaded photo shows
							// without it.
							llImage1.setBackgroundResource(0);
							ivDelete1.setVisibility(View.VISIBLE);
							mAuthFrontImg.setVisibility(View.VISIBLE);
							mAuthFrontImg.setImageBitmap(resource);
						} else if (BACK.equals(mImgType)) {
							llImage2.setBackgroundResource(0);
							ivDelete2.setVisibility(View.VISIBLE);
							mAuthBackImg.setVisibility(View.VISIBLE);
							mAuthBackImg.setImageBitmap(resource);
						} else if (PERSON.equals(mImgType)) {
							llImage3.setBackgroundResource(0);
							ivDelete3.setVisibility(View.VISIBLE);
							mAuthPersonImg.setVisibility(View.VISIBLE);
							mAuthPersonImg.setImageBitmap(resource);
						} else if (COVER.equals(mImgType)) {
							llImage4.setBackgroundResource(0);
							ivDelete4.setVisibility(View.VISIBLE);
							mAuthCoverImg.setVisibility(View.VISIBLE);
							mAuthCoverImg.setImageBitmap(resource);
						}
						hideProgressDialog();
					}
				});
	}

	/**
	 * @Description 上传结果：
	 * @param requestCode
	 *            请求码 RESULT_IMG RESULT_CAMERA...
	 * @param resultCode -1表示成功
	 * @param data
	 * @param intent
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {
		// Cancelled results, and results that arrive before PhotoUtils exists, are ignored.
		super.onFragmentResult(requestCode, resultCode, data, intent);
        if (resultCode != Activity.RESULT_OK || mPhotoUtils == null) {
            return;
        }
		Bitmap bitmap;
		switch (requestCode) {
			// The picked image URI comes as a string under "intentUri" in the result bundle. On
			// Android 7.0 and later, when a file path can be resolved, it is rewrapped as a
			// FileProvider content URI. Otherwise the original URI is used as is.
			case RESULT_IMG: // 图库
				if (data != null) {
					isCamera = false;
					Uri uri = null;
					String intentUri = data.getString("intentUri");
					if (!TextUtils.isEmpty(intentUri)) {
						uri = Uri.parse(intentUri);
					}
					Uri imageUri = null;
					// 安卓7.0及以上
					String picPath = mPhotoUtils.getPathFromUri(getContext(), uri);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(picPath)) {
						File file = new File(picPath);
						imageUri = FileProvider.getUriForFile(getContext(),
								"com.zj.uni.myPicProvider", file);

					} else {
						imageUri = uri;
					}
					// Cover pictures are cropped first, with the crop size taken from the screen
					// width: a 1080 px wide screen gives 1080 by 1079. Other slots decode the
					// bitmap and save it directly.
					if (COVER.equals(mImgType)) {// 封面
						mPhotoUtils.cropImg(_mActivity, imageUri,
								DisplayUtils.getWidthPixels(),
								DisplayUtils.getWidthPixels() -1, RESULT_CROP);
					} else {
						bitmap = mPhotoUtils.getBitmapFromUri(getActivity(),
								imageUri);
						showProgressDialog("图片上传中");
						new SaveTask().execute(bitmap);
					}
				}
				break;
			case RESULT_CAMERA: // 相机
				// The camera writes to the URI that PhotoUtils.getCameraUri returns, and the same
				// cover-or-save split applies.
				isCamera = true;
				if (!COVER.equals(mImgType)) {
					bitmap = mPhotoUtils.getBitmapFromUri(getActivity(),
							mPhotoUtils.getCameraUri(getActivity()));
					showProgressDialog("图片上传中");
					new SaveTask().execute(bitmap);
				} else {
					mPhotoUtils.cropImg(_mActivity,
							mPhotoUtils.getCameraUri(_mActivity),
							DisplayUtils.getWidthPixels(),
							DisplayUtils.getWidthPixels() -1, RESULT_CROP);
				}
				break;
			// Loads the crop output through Glide with the application context and feeds the
			// bitmap into SaveTask. Both a null bitmap and a load failure hide the progress dialog
			// and toast.
			case RESULT_CROP: // 截图
				String path = mPhotoUtils.getCropPath();
				if (!TextUtils.isEmpty(path)) {
					showProgressDialog("图片上传中");
					Glide.with(getActivity().getApplication())
							.asBitmap()
							.load(path)
							.into(new SimpleTarget<Bitmap>() {
								@Override
								public void onResourceReady(Bitmap resource,
										Transition<? super Bitmap> transition) {
									if (resource != null) {
										new SaveTask().execute(resource);
									} else {
										hideProgressDialog();
										PromptUtils.getInstance().showShortToast(
												"图片上传失败，请重试。");
									}
								}

								@Override
								public void onLoadFailed(Drawable errorDrawable) {
									hideProgressDialog();
									PromptUtils.getInstance()
											.showShortToast("图片上传失败，请重试。");
								}
							});
				}
				break;
            default:
                break;
		}
	}

	private String mFrontPicBase64;
	private String mBackPicBase64;

	/**
	 * Builds a query string with the card holder's name, mobile number, bank name, card number and
	 * ID number. It encrypts the string with AES/CBC/PKCS5Padding, using the uppercased
	 * 32-character MD5 hex of the key. The encrypted string is appended as the data parameter of a
	 * signing page, which opens in GongmaoSignWebView.
	 */
	private void goGongMaoSign(BankCardBean bankCardBean) {
		String key = "YOUR_GONGMALL_SECRET_KEY";
		key = SecurityUtils.MD5.get32MD5String(key);
		String encryptStr = "name=" + bankCardBean.getIdentityName() + "&mobile=" + Cache.getUserInfo().getMobile()
				+ "&bankName=" + bankCardBean.getCardBankName() + "&bankNum=" + bankCardBean.getCardNumber()
				+ "&idNumber=" + bankCardBean.getIdentityCard();
		String encryptResult = null;
		try {
			encryptResult = SecurityUtils.encrypt(encryptStr, key.toUpperCase(),
					SecurityUtils.initIv("AES/CBC/PKCS5Padding"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 填入工猫配置的参数，访问电子签名
		String url = "https://contract-qa.gongmall.com/url_contract.html?companyId=" + "YOUR_COMPANY_ID"
				+ "&positionId=" + "YOUR_POSITION_ID" + "&channel=" + "YOUR_CHANNEL"
				+ "&data=" + encryptResult;
		RouterFragmentActivity.start(getActivity(), GongmaoSignWebView.class, "电签", url);
	}

	/**
	 * Runs compressReSave again on the path from CompressReSaveTask, this time on the calling
	 * thread, then uploads the result with the cover type tag through presenter.uploadLivingImg.
	 */
	private void uploadLivingImg(String url, String mImgType) {
		String compressImg = mPhotoUtils.compressReSave(url, getContext());
		if (!TextUtils.isEmpty(compressImg)) {
			presenter.uploadLivingImg(compressImg, mImgType);
		} else {
			ToastUtils.showShortToast(getContext(), "图片加载失败，请拍照重试");
		}
	}
}
