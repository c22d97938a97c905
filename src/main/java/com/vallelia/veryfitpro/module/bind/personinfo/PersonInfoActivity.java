/*
 * Hosts the person-info setup screen. initData resets a user profile to fixed defaults, queues it
 * through BleSdkWrapper.setUserInfoPending and puts a PersonInfoFragment into the content frame.
 * The fragment field is shared by setup and teardown. jumpNext removes the fragment, opens
 * MainActivity and finishes; Back removes it and only finishes.
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.File;

public class PersonInfoActivity extends BaseActivity {
	private PersonInfoFragment mPersonInfoFragment;
	@Bind(R.id.activity_person_info_content)
	FrameLayout activityPersonInfoContent;
	private UserInfo userinfos;

	/**
	 * Deletes the head photo file at PIC_PATH plus photoPath if it exists; the result of the
	 * delete is only logged.
	 */
	private void clearHeadImg(){
		String headImgPath = LogPath.PIC_PATH + PhotoHelper.photoPath;
		File headImg = new File(headImgPath);
		if (headImg.exists()) {
			boolean delete = headImg.delete();
			DebugLog.d("删除头像=" + delete);
		}
	}

	@Override
	public void initData() {
		ScreenUtil.setImmersiveStatusBar(this);
		userinfos = LocalDataManager.getUserInfo();
		// With no stored user, a fresh UserInfo is used. Stored values are overwritten by the
		// defaults below in either case.
		if (userinfos == null){
			userinfos = new UserInfo();
		}
		// default profile values
		userinfos.gender = 0;
		// The default age is 25: the birth year is the current year minus 25, with month and day
		// set to 1.
		userinfos.year  = TimeUtil.getCurrentYear()-25;
		userinfos.month = 1;
		userinfos.day   = 1;
		userinfos.weight = 65;
		userinfos.height = 175;
		BleSdkWrapper.setUserInfoPending(userinfos);

		// Reuses the existing fragment if initData runs again, so the frame never gets a second
		// instance.
		if (mPersonInfoFragment ==null){
			mPersonInfoFragment = new PersonInfoFragment();
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.activity_person_info_content, mPersonInfoFragment);
		// Allows the commit after state is saved, at the cost that this change may be lost if the
		// activity is restored.
		transaction.commitAllowingStateLoss();

	}
	public void jumpNext(){
		// The fragment is removed before MainActivity starts and this activity finishes.
		removeFragments();
		Intent startIntent = new Intent(this,MainActivity.class);
		startActivity(startIntent);
		finish();
	}
	private void removeFragments(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mPersonInfoFragment !=null){
			transaction.remove(mPersonInfoFragment);
			mPersonInfoFragment = null;
		}
		transaction.commitAllowingStateLoss();
	}
	private void close(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (mPersonInfoFragment !=null){
			transaction.remove(mPersonInfoFragment);
			mPersonInfoFragment = null;
		}
		transaction.commitAllowingStateLoss();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Back removes the fragment and finishes without opening MainActivity. Returning true
			// consumes the key, so the default back handling does not run.
			close();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_person_info;
	}

	@Override
	protected void setNavigationBar() {

	}
}
