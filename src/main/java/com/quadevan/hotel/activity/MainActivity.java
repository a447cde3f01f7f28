/*
 * Runs the main screen: a bottom menu switches among HomeFragment, ClassifFragment,
 * ShoppingCarFragment and PersonalFragment, and the cart and personal tabs need a stored login
 * token. showFragment keeps one instance per tab in the container. In a single transaction it
 * hides every tab and then adds or shows the chosen one. A shared PersonalMode fetches system
 * codes, and its one listener routes each response by request code to a bottom list of phone
 * numbers or to a full-screen privacy dialog shown on first launch. A receiver for an exit action
 * is registered in initData and unregistered in onDestroy, and Back must be pressed twice within
 * one second to finish.
 */
package com.quadevan.hotel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonAdapter;
import com.common.myapplibrary.adapter.ViewHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.quadevan.hotel.activity.login.LoginTwoActivity;
import com.quadevan.hotel.entity.SyscodeEntity;
import com.quadevan.hotel.fragment.ClassifFragment;
import com.quadevan.hotel.fragment.HomeFragment;
import com.quadevan.hotel.fragment.PersonalFragment;
import com.quadevan.hotel.fragment.ShoppingCarFragment;
import com.quadevan.hotel.jpush.OfflineReceiver;
import com.quadevan.hotel.model.PersonalMode;
import com.quadevan.hotel.util.WebViewUtil;
import com.quadevan.shop88.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.main_bottom_menu)
    LinearLayout main_bottom_menu;
    @BindView(R.id.menu_home)
    CheckedTextView menuHome;
    @BindView(R.id.menu_classif)
    CheckedTextView menuClassif;
    @BindView(R.id.btn_call)
    CheckedTextView btnCall;
    @BindView(R.id.menu_buycar)
    CheckedTextView menuBuycar;
    @BindView(R.id.menu_my)
    CheckedTextView menuMy;

    private FragmentManager fragmentManager;
    /**
     * Requested once in addListener; both result callbacks are empty, so granting or denying
     * changes nothing in this class.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Each tab fragment is created the first time its tab is shown and then reused; null means not
     * yet created here and not yet found by tag in HideFragment.
     */
    private HomeFragment homeFragment;
    private ClassifFragment classifFragment;
    private PersonalFragment personalFragment;
    private ShoppingCarFragment shoppingCarFragment;
    /**
     * Shared request helper for both system-code requests; the single listener set in addListener
     * tells the responses apart by request code.
     */
    private PersonalMode mode;

    private OfflineReceiver receiver = null;
    /**
     * The "myinfo" preferences hold the first-run flag; editor is made once in initView and reused
     * by showYsxyi to clear that flag.
     */
    private SharedPreferences sp = null;
    private SharedPreferences.Editor editor = null;
    //上一次按下返回键的时间
    private long firstTime = 0;

    @Override
    protected int findViewByLayout() {
        // Passing 0, 0 turns off the enter transition animation for this screen.
        overridePendingTransition(0, 0);
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // sp, editor and mode are set here because initData, addListener and showYsxyi all read
        // them.
        sp = getSharedPreferences("myinfo", Context.MODE_PRIVATE);
        editor = sp.edit();
        mode = new PersonalMode(this);
    }

    @Override
    public void initData() {
        setSwipeBackEnable(false); //关闭左滑返回上一页
        // fragmentManager has to be set before showFragment(0), which begins a transaction on it.
        fragmentManager = getSupportFragmentManager();
        setImmerseLayout(titleBar.layout_title, false);
        showFragment(0);
        receiver = new OfflineReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quadevan.exit.shop88");
        //注册广播接收器
        registerReceiver(receiver, intentFilter);
        // The flag defaults to true, so a fresh install fetches the privacy text; it only becomes
        // false inside showYsxyi, so a failed request or a non-"1" state is tried again on the
        // next launch.
        if (sp.getBoolean("isFist", true)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("codeKey", "privateProtocol");
            map.put("type", "privateProtocol");
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("api-version", "1");
            // Request code GET_SYS_CODE2 makes the listener pass the returned codeValue to
            // showYsxyi rather than to the phone list.
            mode.sendGet(PersonalMode.GET_SYS_CODE2, "http://203.0.113.10:9001/vegetables/commonApi/getSysCode", map, headerMap);
        }
    }

    @Override
    protected void onDestroy() {
        // receiver is only non-null once initData has registered it, so unregisterReceiver is
        // never called for a receiver that was never registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object t, int requestCode) {
                // The phone response carries one comma-separated string: a codeValue of "111,222"
                // becomes a two-row list in showContactus.
                if (PersonalMode.GET_SYS_CODE == requestCode) {
                    HttpResult result = (HttpResult) t;
                    // State "1" marks success; any other state shows the server's message, and a
                    // null data payload shows nothing.
                    if ("1".equals(result.getState())) {
                        SyscodeEntity entity = (SyscodeEntity) result.getData();
                        if (entity != null) {
                            String[] strings = entity.getCodeValue().split(",");
                            showContactus(Arrays.asList(strings));
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                } else if (PersonalMode.GET_SYS_CODE2 == requestCode) {
                    HttpResult result = (HttpResult) t;
                    if ("1".equals(result.getState())) {
                        SyscodeEntity entity = (SyscodeEntity) result.getData();
                        if (entity != null) {
                            showYsxyi(entity.getCodeValue());
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception exception, int requestCode) {
                // A thrown error and the no-network callback both show the same "nonet" string.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {

            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, permissions);
    }

    @OnClick({R.id.menu_home, R.id.menu_classif, R.id.btn_call, R.id.menu_buycar, R.id.menu_my})
    public void myClick(View view) {
        // The token is read on every tap, but only the cart and personal tabs use it; an empty
        // value counts as not logged in.
        String token = (String) SharedPreferencesUtils.getParam("u_token", "");
        switch (view.getId()) {
            case R.id.menu_home:
                showFragment(0);
                break;
            case R.id.menu_classif:
                showFragment(1);
                break;
            // This item never switches tabs; it fetches the contact numbers, and the listener
            // shows them through showContactus.
            case R.id.btn_call:
                HashMap<String, String> map = new HashMap<>();
                map.put("codeKey", "platformLinkPhone");
                map.put("type", "phone");
                HashMap<String, String> headerMap = new HashMap<>();
                headerMap.put("api-version", "1");
                mode.sendGet(PersonalMode.GET_SYS_CODE, "http://203.0.113.10:9001/vegetables/commonApi/getSysCode", map, headerMap);
                break;
            case R.id.menu_buycar:
                // Without a token the login screen opens and the break skips showFragment, so the
                // current tab and its checked state stay as they were.
                if (TextUtils.isEmpty(token)) {
                    mystartActivity(LoginTwoActivity.class);
                    break;
                }
                showFragment(2);
                break;
            case R.id.menu_my:
                if (TextUtils.isEmpty(token)) {
                    mystartActivity(LoginTwoActivity.class);
                    break;
                }
                showFragment(3);
                break;
        }
    }

    /**
     * Hides every tab fragment that exists. A null field is first filled from the fragment manager
     * by its tag, which covers fragments the manager restored after the activity was recreated.
     */
    private void HideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        } else {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("tag1");
            if (homeFragment != null) transaction.hide(homeFragment);
        }
        if (classifFragment != null) {
            transaction.hide(classifFragment);
        } else {
            classifFragment = (ClassifFragment) fragmentManager.findFragmentByTag("tag2");
            if (classifFragment != null) transaction.hide(classifFragment);
        }
        if (shoppingCarFragment != null) {
            transaction.hide(shoppingCarFragment);
        } else {
            shoppingCarFragment = (ShoppingCarFragment) fragmentManager.findFragmentByTag("tag3");
            if (shoppingCarFragment != null) transaction.hide(shoppingCarFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        } else {
            personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("tag4");
            if (personalFragment != null) transaction.hide(personalFragment);
        }
    }

    private void showFragment(int index) {
        // All four tab items are cleared before the chosen one is checked; btnCall is never
        // checked here.
        menuHome.setChecked(false);
        menuClassif.setChecked(false);
        menuBuycar.setChecked(false);
        menuMy.setChecked(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first also refills null fields from the manager, so the switch below shows a
        // restored fragment instead of adding a second copy under the same tag.
        HideFragment(transaction);
        // An index outside 0–3 leaves every tab hidden and unchecked, and the empty change is
        // still committed.
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_content, homeFragment, "tag1");
                } else {
                    transaction.show(homeFragment);
                }
                menuHome.setChecked(true);
                break;
            case 1:
                if (classifFragment == null) {
                    classifFragment = new ClassifFragment();
                    transaction.add(R.id.main_content, classifFragment, "tag2");
                } else {
                    transaction.show(classifFragment);
                }
                menuClassif.setChecked(true);
                break;
            case 2:
                if (shoppingCarFragment == null) {
                    shoppingCarFragment = new ShoppingCarFragment();
                    transaction.add(R.id.main_content, shoppingCarFragment, "tag3");
                } else {
                    transaction.show(shoppingCarFragment);
                }
                menuBuycar.setChecked(true);
                break;
            case 3:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.main_content, personalFragment, "tag4");
                } else {
                    transaction.show(personalFragment);
                }
                menuMy.setChecked(true);
                break;
        }
        // The hide, add and show steps are committed together as one transaction.
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //两次按下间隔不超过1000ms视为双击
            long secondTime = System.currentTimeMillis();
            // firstTime starts at 0, so the first press always shows the toast. Example: a press
            // at 5000 ms stores 5000; a second press at 5600 ms gives 600, which is not above
            // 1000, so the activity finishes.
            if (secondTime - firstTime > 1000)//双击时间间隔大于1000ms
            {
                //双击事件不成立，更新firstTime
                ToastUtils.showToast("再按一次回到桌面", 50);
                firstTime = secondTime;
            } else {
                //在双击间隔内完成双击事件，结束当前页面
                finish();
                overridePendingTransition(0, 0);
            }
            // Returning true consumes Back on both presses, so the default handling never finishes
            // the activity on the first press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows a bottom dialog listing one number per row through ContactAdapter; Cancel dismisses
     * it.
     */
    private void showContactus(final List<String> datas) {
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_contact_us, Gravity.BOTTOM);
        Window window = dialog.getWindow();
        ListView lv_list = (ListView) window.findViewById(R.id.lv_list);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        lv_list.setAdapter(new ContactAdapter(this, datas, R.layout.item_contact_us));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the same list the adapter shows, so the tapped row's
                // number is passed to the phone dialog.
                CallPhoneUtils.getInstent(MainActivity.this).showDialogPhone(datas.get(position));
            }
        });

    }

    //隐私协议弹框
    private void showYsxyi(String ysxyi) {
        // Builds a full-screen dialog that loads the privacy text into a WebView.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_layout_ysxyi, Gravity.CENTER);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // MATCH_PARENT for both width and height makes the dialog fill the screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btnClose);
        TextView btnAgree = (TextView) dialog.findViewById(R.id.btnAgree);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
        LogUtil.v("TAG--", ysxyi);
        // The server's codeValue string is passed to WebViewUtil as the content to show.
        WebViewUtil.getInstance(webView, null).setData(ysxyi);
        //第一次运行标记设为false
        editor.putBoolean("isFist", false);
        // The flag is cleared as soon as the dialog is built, before any button is pressed, so the
        // dialog is not fetched again on later launches whichever button closes it.
        editor.commit();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds each phone-number string to the tv_tel text of one row in the contact list.
     */
    private class ContactAdapter extends CommonAdapter<String> {

        public ContactAdapter(Context context, List<String> datas,
                              int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, String item) {
            helper.setText(R.id.tv_tel, item);
        }
    }

}
