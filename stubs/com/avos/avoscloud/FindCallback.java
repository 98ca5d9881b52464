// Stand-in for the LeanCloud SDK's FindCallback: the answer to AVQuery.findInBackground, on the
// main thread.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {

    /** list is null when e says why the query failed. */
    public abstract void done(List<T> list, AVException e);
}
