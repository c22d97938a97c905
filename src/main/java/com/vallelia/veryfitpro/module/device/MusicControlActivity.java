/*
 * Screen that turns music control on or off and lets the user pick which music player it uses.
 * initData builds MusicControlHelper, loads the player list, the selected player and the stored
 * switch state, then fills the adapter and wires the events. onResume then marks the selected
 * player's row. Toggling the switch calls setNoticeMusicPlay and updates the list and label, and
 * tapping a row changes the local choice. The title bar's right action passes the switch state to
 * setMusicOnoff; on success it starts or exits music handling, stores the chosen player and
 * finishes with RESULT_OK.
 */
package com.vallelia.veryfitpro.module.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;

import java.util.List;

public class MusicControlActivity extends BaseActivity {

    @Bind(R.id.music_play_switch_ctb)
    CustomToggleButton musicPlaySwitchCtb;
    @Bind(R.id.select_play_tv)
    TextView selectPlayTv;
    @Bind(R.id.music_play_lv)
    ListView musicPlayLv;
    private MusicControlAdapter adapter;
    private MusicControlHelper musicControlHelper;
    /**
     * Mirrors the toggle: it is read from LocalDataManager in initData, updated by the switch
     * listener and passed to setMusicOnoff.
     */
    private boolean isOpenMusic;
    /**
     * Currently chosen player, starting as getSelectedMusic() and replaced by row taps; it may be
     * null, and each reader checks for that.
     */
    private MusicPlayData musicPlayData;
    private List<MusicPlayData> musicPlayDataList;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_music_control;
    }

    @Override
    public void initData() {
        musicControlHelper = new MusicControlHelper(mActivity,musicPlaySwitchCtb);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.music_control).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicControlHelper.setMusicOnoff(isOpenMusic, new IDeviceSetView<Object>() {
                    @Override
                    public void success(Object object) {
                        // Skips all UI work if the activity is already finishing when the callback
                        // runs.
                        if(isFinishing()){
                            return;
                        }
                        if(isOpenMusic){
                            musicControlHelper.startMusic();
                            // With no player chosen, the previously stored package and name are
                            // left as they were.
                            if (musicPlayData != null) {
                                ProSpDeviceManager.setMusicPlayPackageName(musicPlayData.packageName);
                                ProSpDeviceManager.setMusicPlayType(musicPlayData.playName);
                            }
                        } else {
                            musicControlHelper.exitMusic();
                        }
                        showToast(R.string.set_success);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                    }
                });


            }
        },true,true);
           // The list is handed to the adapter and scanned again in onResume, which calls size()
           // on it, so it has to be loaded here before the adapter is built.
           musicPlayDataList = musicControlHelper.getMusicPlayLists();
            musicPlayData = MusicControlHelper.getSelectedMusic();
            isOpenMusic = LocalDataManager.getMusicSwitch();
            musicPlaySwitchCtb.setSwitchState(isOpenMusic);
            if (isOpenMusic) {
                selectMusicPlay();
            } else {
                musicPlayLv.setVisibility(View.GONE);
                selectPlayTv.setText(getString(R.string.music_player, getString(R.string.nosetting)));
            }
            adapter = new MusicControlAdapter(mActivity, musicPlayDataList);
            musicPlayLv.setAdapter(adapter);
            initEvent();
    }

    /**
     * Called from initData only after the adapter exists, because the item listener reads rows
     * through it.
     */
    private void initEvent() {
        musicPlaySwitchCtb.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isChecked) {
                isOpenMusic = isChecked;
                musicControlHelper.setNoticeMusicPlay(isChecked);
                setMusicState(isOpenMusic);
            }
        });

        musicPlayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the row from the adapter so the choice matches what was drawn; it is
                // stored only when the title bar action succeeds.
                musicPlayData = (MusicPlayData) adapter.getItem(position);
                selectMusicPlay();
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Highlight the selected player; fall back to the first one if it is not in the list
        boolean isSetDefault = false;
        String selectedPackage = musicPlayData != null ? musicPlayData.packageName : ProSpDeviceManager.getMusicPlayPackageName();
       // An empty package means no player was chosen or stored, which leads to the fallback below.
       if(!TextUtils.isEmpty(selectedPackage)){
           // Stops at the first row whose package matches; for example, with packages A, B, C and
           // B selected, i=0 misses, i=1 matches and row 1 is marked before the break.
           for(int i =0;i<musicPlayDataList.size();i++){
               if(musicPlayDataList.get(i).getPackageName().equals(selectedPackage)){
                   isSetDefault = true;
                   adapter.setSelectItem(i);
                   adapter.notifyDataSetChanged();
                   break;
               } else {
                   isSetDefault = false;
               }
           }
       }

       // When nothing matched, row 0 is marked and immediately stored as the player, without
       // waiting for the title bar action; an empty list leaves the adapter's selection unchanged.
       if(isSetDefault == false && !musicPlayDataList.isEmpty()){
           adapter.setSelectItem(0);
           adapter.notifyDataSetChanged();
           ProSpDeviceManager.setMusicPlayType(musicPlayDataList.get(0).getPlayName());
           ProSpDeviceManager.setMusicPlayPackageName(musicPlayDataList.get(0).getPackageName());
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used by the switch listener: on refreshes the label from musicPlayData and shows the list,
     * off hides the list and shows the not-set text.
     */
    private void setMusicState(boolean isOpenMusic) {
        if (isOpenMusic) {
            selectMusicPlay();
            musicPlayLv.setVisibility(View.VISIBLE);
        } else {
            musicPlayLv.setVisibility(View.GONE);
            selectPlayTv.setText(getString(R.string.music_player, getString(R.string.nosetting)));
        }
    }

    /**
     * Shows the not-set text when no player is chosen or its name is empty, otherwise the player's
     * name, both through R.string.music_player.
     */
    private void selectMusicPlay() {
        if (musicPlayData == null || TextUtils.isEmpty(musicPlayData.playName)) {
            selectPlayTv.setText(getString(R.string.music_player, getString(R.string.nosetting)));
        } else {
            selectPlayTv.setText(getString(R.string.music_player, musicPlayData.playName));
        }
    }

}
