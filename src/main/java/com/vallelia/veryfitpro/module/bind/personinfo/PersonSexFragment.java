package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

/**
 * Lint's ValidFragment check is suppressed for the listener constructor. The no-argument one stays
 * for recreation.
 */
@SuppressLint("ValidFragment")
public class PersonSexFragment extends PersonBaseFragment implements View.OnClickListener {
	// 0 = male, 1 = female
	private int gender;
	@Bind(R.id.person_sex_boy)
	RadioButton personSexBoy;
	@Bind(R.id.person_sex_girl)
	RadioButton personSexGirl;
	@Bind(R.id.person_sex_rg)
	RadioGroup personSexRg;
	@Bind(R.id.sex_bottom_ll)
	RelativeLayout sexBottomLl;
	@Bind(R.id.root_personinfo_sex)
	RelativeLayout rootPersoninfoSex;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_person_info_sex;
	}


	public PersonSexFragment() {
		super();
	}

	public PersonSexFragment(OnPagerChangedListener listener) {
		super(listener);
	}

	@Override
	public void initData() {
		initEvent();
	}

	protected void initEvent() {
		sexBottomLl.setOnClickListener(this);
		personSexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Only the two radio ids set gender. Any other id leaves it unchanged.
				switch (i) {
					case R.id.person_sex_boy:
						gender = 0;
						break;
					case R.id.person_sex_girl:
						gender = 1;
						break;
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		// Only gender goes into a new UserInfo. It is also saved locally, one higher as the stored
		// user keeps it, before moving to page 1.
		if (view.getId() == R.id.sex_bottom_ll) {
			UserInfo userInfo = new UserInfo();
			userInfo.gender = gender;
			BleSdkWrapper.setUserInfoPending(userInfo);
			MineInfoHelper.saveSex(gender + 1);
			setPagerIndex(1);
		}
	}

	@Override
	protected void onVisiable() {
		super.onVisiable();
		// The stored user keeps 1 for male, 2 for female and 0 when not set; only 2 checks the
		// female button. Once initEvent has run, checking fires the group listener and syncs gender.
		if (MineInfoHelper.getCurrentUserBean().gender <= 1) {
			personSexBoy.setChecked(true);
		} else {
			personSexGirl.setChecked(true);
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// After unbind the view fields are null until the view is bound again.
		ButterKnife.unbind(this);

	}
}
