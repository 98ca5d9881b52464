// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.friend.FriendService.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public interface FriendService {
    InvocationFuture<Void> addFriend(String account);

    List<String> getFriendAccounts();
}
