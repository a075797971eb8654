/*
 * Keeps items both in a map keyed by name and in an ordered list, guarded by one lock object, and
 * owns a TaskPool whose results return through the TaskResultListener methods, which are empty
 * here for subclasses to fill. Both constructors derive the tag from the identity hash code and
 * then call init, which creates the lock and both collections and makes this object the pool's
 * listener. register and registerAndRestart subscribe to the event bus. release unsubscribes and
 * destroys the pool, at most once. postEvent stamps each event with the tag so that isForeignEvent
 * can tell events from other instances apart.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;

import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.model.BaseModel;
import com.ralralia.clean.lite.func.model.DelayedMessageEvent;
import com.ralralia.clean.lite.func.task.TaskPool;
import com.ralralia.clean.lite.func.task.TaskResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseListManager implements TaskResultListener {

    /**
     * Guards itemMap and itemList in the synchronized blocks below.
     */
    protected Object lock;

    /**
     * Keyed by the name passed as groupName, while itemList keeps insertion order.
     */
    private HashMap<String, BaseItem> itemMap;
    private List<BaseItem> itemList;

    protected boolean released;
    protected Context context;
    protected TaskPool cache;
    protected String tag = "";

    public BaseListManager(Context context) {
        this.context = context;
        tag = String.valueOf(hashCode());
        cache = new TaskPool(tag);
        // init runs inside the constructor, so a subclass's override of init runs before that
        // subclass's own field initializers.
        init();
    }

    public BaseListManager(Context context2, int threads) {
        context = context2;
        tag = String.valueOf(hashCode());
        cache = new TaskPool(tag, threads);
        init();
    }

    protected int getItemCount() {
        return itemList.size();
    }

    /**
     * Stops at the first selected item and returns false for an empty list.
     */
    public boolean hasChecked() {
        boolean checked = false;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isSelected()) {
                checked = true;
                break;
            }
        }
        return checked;
    }

    /**
     * Restarts the pool only if it was shut down, as release leaves it. registerAndRestart
     * restarts it every time.
     */
    public void register() {
        released = false;
        de.greenrobot.event.EventBus.getDefault().register(this);

        if (cache.isShutdown()) {
            cache.restart();
        }
    }

    public void registerAndRestart() {
        released = false;
        de.greenrobot.event.EventBus.getDefault().register(this);
        cache.restart();
    }

    /**
     * The released flag makes a second call do nothing, and once released, postEvent sends
     * nothing.
     */
    public void release() {
        if (isReleased()) {
            return;
        }
        released = true;
        cache.destroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    protected void addItem(String groupName, BaseItem item) {
        updateItem(1, groupName, item);
    }

    public void clearItems() {
        itemList.clear();
        itemMap.clear();
    }

    /**
     * Walks backwards, so selected items come out in reverse insertion order.
     */
    protected List<BaseItem> getCheckedItems() {
        List<BaseItem> items = new ArrayList<BaseItem>();
        synchronized (lock) {
            for (int i = itemList.size() - 1; i >= 0 && i < itemList.size(); i--) {
                if (itemList.get(i).isSelected()) {
                    items.add(itemList.get(i));
                }
            }
        }
        return items;
    }

    /**
     * Returns a snapshot, so callers can iterate without holding the lock while the list changes.
     */
    protected List<BaseItem> copyItems() {
        List<BaseItem> items = new ArrayList<BaseItem>();
        synchronized (lock) {
            items.addAll(itemList);
        }
        return items;
    }

    public void onEvent(DelayedMessageEvent event) {

    }

    /**
     * Reports the released field, which only release sets to true.
     */
    public boolean isReleased() {
        return released;
    }

    protected BaseItem findItem(String pkg) {
        BaseItem item;
        synchronized (lock) {
            item = itemMap.get(pkg);
        }
        return item;
    }

    /**
     * Operator -1 removes and 1 adds. Any other value changes nothing but still calls
     * onItemChanged. Adding under an existing key replaces the map entry yet appends another list
     * element.
     */
    public void updateItem(int operator, String groupName, BaseItem item) {
        if (operator == -1) {
            synchronized (lock) {
                itemMap.remove(groupName);
                itemList.remove(item);
            }
        } else if (operator == 1) {
            synchronized (lock) {
                itemMap.put(groupName, item);
                itemList.add(item);
            }
        }
        onItemChanged(groupName);
    }

    protected void postEvent(BaseModel model) {
        if (!isReleased()) {
            model.setValue(tag);
            de.greenrobot.event.EventBus.getDefault().post(model);
        }
    }

    @Override
    public void onProgress(String clsName) {
    }

    @Override
    public void onResult(String arg0, Integer arg1) {
    }

    @Override
    public void onItem(String arg0, String arg1, String arg2) {
    }

    /**
     * Updates only the map: the item becomes findable, but it isn't counted, copied or reported
     * through onItemChanged.
     */
    protected void putItem(String groupName, BaseItem item) {
        synchronized (lock) {
            itemMap.put(groupName, item);
        }
    }

    protected void removeItem(String groupName, BaseItem item) {
        updateItem(-1, groupName, item);
    }

    /**
     * An empty value counts as local. A model stamped with another instance's tag gives true; one
     * with this tag or "" gives false.
     */
    protected boolean isForeignEvent(BaseModel model) {
        if (!"".equals(model.getValue()) && !model.getValue().equals(tag)) {
            return true;
        }
        return false;
    }

    protected void onItemChanged(String tag) {
    }

    /**
     * Must run before any item access, and it also makes this manager the pool's result listener.
     */
    protected void init() {
        lock = new Object();
        itemMap = new HashMap<String, BaseItem>();
        itemList = new ArrayList<BaseItem>();
        cache.setListener(this);
    }
}
