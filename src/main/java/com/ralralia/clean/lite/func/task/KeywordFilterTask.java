/*
 * Keeps the cache nodes whose PackageItem sort name contains the keyword, ignoring case, and posts
 * the matches together with the keyword in a NamedItemsModel.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.NamedItemsModel;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.util.ArrayList;
import java.util.List;

public class KeywordFilterTask extends ActionTask {

    private String keyword;
    private List<? extends CacheNode> items;

    public KeywordFilterTask(String name, String keyword, List items) {
        super(name);
        // The keyword is lower-cased once here, and an empty keyword matches every node.
        this.keyword = keyword.toLowerCase();
        this.items = items;
    }

    @Override
    protected Integer doAction() {
        List<CacheNode> result = new ArrayList<CacheNode>();
        for (CacheNode node : items) {
            // Each node's item must be a PackageItem, or the cast throws.
            String sorted = ((PackageItem) node.getItem()).getSortName();
            if (sorted.toLowerCase().contains(keyword)) {
                result.add(node);
            }
        }
        notifyEvent(new NamedItemsModel(keyword, result));
        return super.doAction();
    }
}
