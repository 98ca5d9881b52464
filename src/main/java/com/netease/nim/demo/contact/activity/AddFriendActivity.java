package com.netease.nim.demo.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;

/**
 * Adds a friend by IM account, then opens a chat with them.
 */
public class AddFriendActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_add_friend_activity);
        setTitle(R.string.im_add_friend);
        final EditText etAccount = (EditText) findViewById(R.id.etFriendAccount);
        findViewById(R.id.btAddFriendConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String account = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(AddFriendActivity.this, R.string.im_not_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                NIMClient.getService(FriendService.class).addFriend(account).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Toast.makeText(AddFriendActivity.this, R.string.im_add_friend_success, Toast.LENGTH_SHORT).show();
                        NimUIKit.startP2PSession(AddFriendActivity.this, account);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(AddFriendActivity.this, getString(R.string.im_add_friend_failed, code), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(AddFriendActivity.this, getString(R.string.im_add_friend_failed, -1), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
