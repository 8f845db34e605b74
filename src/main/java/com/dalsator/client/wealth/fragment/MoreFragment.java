/*
 * Builds a settings screen whose rows open the contact, about and change-password activities, and
 * whose account row logs the user out. The logout runs in LogoutTask off the main thread. If it
 * fails, sendMsg hands the error text to myHandler, which shows it as a toast on the fragment's
 * own thread. If the success code reaches onPostExecute, the app is ended through the application
 * instance. Neither path calls getActivity(), so both still work after the user has left the page.
 */
package com.dalsator.client.wealth.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.activity.AboutDalsaTorActivity;
import com.dalsator.client.wealth.activity.ContactUsActivity;
import com.dalsator.client.wealth.activity.ModifyPwdActivity;
import com.dalsator.client.wealth.activity.MyApplication;
import com.dalsator.client.wealth.api.service.UserService;
import com.dalsator.client.wealth.api.serviceImpl.UserServiceImpl;
import com.dalsator.client.wealth.api.utils.ErrorCode;
import com.dalsator.client.wealth.utils.PublicVariate;
import com.dalsator.client.wealth.utils.ToastUtils;

public class MoreFragment extends BaseFragments implements View.OnClickListener{

    private RelativeLayout contact_us_layout;
    private RelativeLayout about_dalsator_layout;
    /**
     * Message code meaning "msg.obj is text to toast"; myHandler ignores every other code.
     */
    private  final int SHOW_MESSAGE = 400;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment; messages posted from LogoutTask's background thread are handled there.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_MESSAGE:
                    String mess = (String) msg.obj;
                    // 离开页面后 getActivity() 为 null，提示用应用的 Context
                    ToastUtils.showToast(MyApplication.getInstance(), mess);
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more,container,false);
        ImageView app_titlebar_images = (ImageView)view.findViewById(R.id.app_titlebar_images);
        app_titlebar_images.setVisibility(View.VISIBLE);
        app_titlebar_images.setImageResource(R.drawable.logo);
        // The account row gets its own listener that starts logout, instead of going through the
        // shared onClick switch below.
        RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.account_safe_layout);
        contact_us_layout = (RelativeLayout)view.findViewById(R.id.contact_us_layout);
        about_dalsator_layout = (RelativeLayout)view.findViewById(R.id.about_dalsator_layout);
        contact_us_layout.setOnClickListener(this);
        about_dalsator_layout.setOnClickListener(this);
        // The password row needs no field because it is only looked up to attach the shared
        // listener.
        view.findViewById(R.id.modify_login_password_layout).setOnClickListener(this);
        rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new task is made per click because an AsyncTask instance can only be executed
                // once; repeated taps start separate logout requests.
                LogoutTask logoutTask = new LogoutTask() ;
                logoutTask.execute() ;
            }
        });


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_us_layout:
                Intent intent_contact_us = new Intent() ;
                intent_contact_us.setClass(getActivity(), ContactUsActivity.class);
                startActivity(intent_contact_us);
                break;
            case R.id.about_dalsator_layout:
                Intent intent_about_dalsator = new Intent() ;
                intent_about_dalsator.setClass(getActivity(), AboutDalsaTorActivity.class);
                startActivity(intent_about_dalsator);
                break;
            case R.id.modify_login_password_layout:
                Intent intent_modify_pwd = new Intent() ;
                intent_modify_pwd.setClass(getActivity(), ModifyPwdActivity.class);
                intent_modify_pwd.putExtra("isMust", false);
                startActivity(intent_modify_pwd);
                break;
        }
    }

    /**
     * Takes a message from myHandler's pool and queues it, so background code can hand a toast to
     * the handler's thread.
     */
    private void sendMsg(int what, Object mess) {
        Message m = myHandler.obtainMessage();
        m.what = what;
        m.obj = mess;
        m.sendToTarget();

    }
    private class LogoutTask extends AsyncTask<Void,Void,Integer>{

        @Override
        protected Integer doInBackground(Void... params) {
            // Starts at 0 so that if logout throws, 0 is what onPostExecute receives.
            Integer integer = 0;

            try {
                UserService service = new UserServiceImpl();
                integer = service.logout(PublicVariate.userId);
            } catch (Exception e) {
                // The toast goes through the handler because this method runs off the UI thread;
                // the task then still returns the initial 0.
                MoreFragment.this.sendMsg(SHOW_MESSAGE, e.getLocalizedMessage());
            }
            return integer;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            // Any other code, including the 0 returned after an exception, leaves the app running
            // with no further feedback here.
            if (errorCode == ErrorCode.SUCCESS) {
                // 应答到达前离开了页面也照样退出：不经 getActivity()
                MyApplication.getInstance().exit();
            }

        }
    }
}
