/*
 * A single lazily created instance that queues JPush alias and tag changes through its Handler
 * instead of calling JPush directly. The public methods check values with TagAliasUtils and post
 * message 1001 or 1002. AliasHandler then makes the JPush call, and the two callbacks repost the
 * same message after 60 seconds on error 6002. appContext is static and is shared with those
 * classes in the package.
 */
package com.dratavex.parking.jpush;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 标记/别名管理器
 */
public class AliasTagManager {
    /**
     * 设置别名
     */
    private final static int MSG_SET_ALIAS = 1001;

    /**
     * 设置标签
     */
    private final static int MSG_SET_TAGS = 1002;

    final Handler handler = new AliasHandler(this);

    final TagAliasCallback aliasCallback = new AliasCallback(this);

    final TagAliasCallback tagCallback = new TagCallback(this);

    private static AliasTagManager instance;
    static Context appContext;

    private AliasTagManager() {

    }

    public static AliasTagManager getInstance(Context context) {
        // Replaced on every call, so the handler and callbacks use whichever context was passed
        // most recently.
        appContext = context;
        if (instance == null) {
            instance = new AliasTagManager();
        }
        return instance;
    }

    public void setAlias(String alias) {
        if (alias == null) {
            alias = "";
        }
        // Null is turned into an empty alias, so the request still goes through queueAlias's
        // validity check.
        instance.queueAlias(alias);
    }

    public void clearAll() {
        instance.queueAlias("");
        instance.queueTags(new String[]{});
    }

    /**
     * 队列化调用设置Alias
     */
    public void queueAlias(String alias) {
        if (TagAliasUtils.isValidTagAndAlias(alias)) {
            handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
        }
    }

    /**
     * 队列化调用设置Tags
     *
     * @param tags （不可为空）
     */
    public void queueTags(String[] tags) {
        Set<String> set = new LinkedHashSet<String>();
        // A single invalid tag drops the whole request and nothing is posted. An empty array gives
        // an empty set, which clearAll uses; a null array throws NullPointerException.
        for (String tag : tags) {
            if (!TagAliasUtils.isValidTagAndAlias(tag))
                return;

            set.add(tag);
        }

        handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, set));
    }

}
