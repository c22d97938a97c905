/*
 * Birthday page of the person-info pager. It shows a year ruler; when either arrow is pressed, it
 * stores the centred year in the user info and in local settings, then moves to page 2 (next) or
 * page 0 (previous).
 */
package com.vallelia.veryfitpro.module.bind.personinfo;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.common.TimeUtil;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;

@SuppressLint("ValidFragment")
public class PersonBirthdayFragment extends PersonBaseFragment implements View.OnClickListener {

    @Bind(R.id.person_info_birthday)
    RulerView personInfoBirthday;
    @Bind(R.id.person_birthday_previous)
    RelativeLayout personBirthdayPrevious;
    @Bind(R.id.person_birthday_next)
    RelativeLayout personBirthdayNext;
    @Bind(R.id.birth_rl_back)
    RelativeLayout birthRlBack;

    public PersonBirthdayFragment() {
    }

    public PersonBirthdayFragment(OnPagerChangedListener listener) {
        super(listener);
    }

    @Override
    public void initData() {
        // Starting value is the current year minus 25. It is replaced by the saved year each time
        // the page becomes visible.
        int year = TimeUtil.getYear() - 25;
        personInfoBirthday.setData(year);
        personBirthdayPrevious.setOnClickListener(this);
        personBirthdayNext.setOnClickListener(this);
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        // Runs every time the page is shown, so the ruler shows the year that onClick last saved.
        personInfoBirthday.setData(MineInfoHelper.getCurrentUserBean().year);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person_info_birth;
    }

    @Override
    public void onClick(View v) {
        // The year is saved before the id check, so both buttons persist it, as would any other
        // view using this listener.
        UserInfo userInfo = LocalDataManager.getUserInfo();
        userInfo.year = personInfoBirthday.getCenterData();
        BleSdkWrapper.setUserInfoPending(userInfo);
        MineInfoHelper.saveYear(personInfoBirthday.getCenterData());
        // Ids other than the two buttons save the year but leave the page unchanged.
        switch (v.getId()) {
            case R.id.person_birthday_next:
                setPagerIndex(2);
                break;
            case R.id.person_birthday_previous:
                setPagerIndex(0);
                break;
        }
    }
}
