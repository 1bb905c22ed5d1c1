// Stand-in for the Facebook SDK's LoginButton: Facebook sign-in can't be had here; see README.
package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.List;

import org.json.JSONObject;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Войти через Facebook");
    }

    /** The stand-in's account answers whatever fields are asked for. */
    public void setReadPermissions(List<String> permissions) {
    }

    /** Sign-in here never goes through another activity, so no fragment gets its result. */
    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                logIn();
            }
        });
    }

    /**
     * Signs in at once on click; the SDK's button first opens Facebook's login screen.
     */
    private void logIn() {
        JSONObject account = FacebookSdk.getAccount();
        if (account == null) {
            callback.onCancel();
            return;
        }
        String id = account.optString("id");
        AccessToken token = new AccessToken();
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id));
        callback.onSuccess(new LoginResult(token));
    }
}
