/*
 * Shows the saved game list as a grid ending in an "add game" tile, and boosts a game by asking
 * GamePresenter to kill all, then launching that game when the presenter reports a "killall"
 * result through onScanResult. A tap stores its tile in selectedItem, which onScanResult reads
 * later, so the two calls share that field. A long press switches to remove mode, where taps drop
 * games from the grid and from the "game" list in Prefs. onStart runs GameListTask when a saved
 * list exists and otherwise startLoading. The presenter is registered in onCreate, released in
 * onStop and re-registered in onRestart.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.GamePresenter;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class GameBoostActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ScanResultListener {
    private GridView appGrid;
    PackageManager packageManager;
    private GamePresenter boostManager;
    /**
     * True from a long press on a game until the edit or refresh button clears it; while set, taps
     * remove games instead of boosting them.
     */
    boolean removeMode;
    private Animation spinAnimation;
    private Button actionButton;
    private AppListAdapter2 gameAdapter;
    private TextView emptyText;
    private LinearLayout listLayout;
    private LinearLayout progressLayout;

    private View spinnerView;
    private View circleView;

    private View overlayView;
    private ImageView refreshButton;
    /**
     * Package names of the games last given to populateList, written to the "game" list in Prefs
     * on every change.
     */
    List<String> packageNames = new ArrayList<String>();

    private PackageItem selectedItem = null;

    boolean pendingKill;

    /**
     * A null or empty list leaves packageNames and the saved list untouched, and the grid shows
     * only the add tile. With three games, the saved list gets three names and the grid four
     * tiles, with the add tile last.
     */
    void populateList(List<PackageItem> applist) {
        List<PackageItem> items = new ArrayList<PackageItem>();

        if(applist != null && !applist.isEmpty()) {

            packageNames.clear();
            for(int i = 0; applist != null && i < applist.size(); i++) {
                String packageName = applist.get(i).getPackageName();
                packageNames.add(packageName);
            }
            Prefs.saveList("game", packageNames);

            items.addAll(applist);
        }

        // Trailing entry without a package opens the "add game" screen.
        PackageItem item = new PackageItem();
        // onItemClick and onItemLongClick recognise the add tile by this empty package name.
        item.setPackageName(null);
        item.setName(getString(R.string.tip_add_game));

        items.add(item);

        gameAdapter.setApps(items);
    }

    /**
     * Switches to the loading look (boostMode false, progress layout and empty text visible, grid
     * hidden, spinner running), then starts LoadGameAppsTask. enterBoostMode reverses each of
     * these steps.
     */
    private void startLoading() {
        boostMode = false;
        progressLayout.setVisibility(View.VISIBLE);
        actionButton.setText(loadString(R.string.activity_boost_edit));
        listLayout.setVisibility(View.GONE);
        appGrid.setVisibility(View.INVISIBLE);

        emptyText.setVisibility(View.VISIBLE);

        showSpinner();

        new LoadGameAppsTask(this).execute();
    }

    final void enterBoostMode() {
        boostMode = true;
        actionButton.setText(loadString(R.string.activity_boost_finish_edit));
        progressLayout.setVisibility(View.INVISIBLE);
        listLayout.setVisibility(View.VISIBLE);
        appGrid.setVisibility(View.VISIBLE);

        emptyText.setVisibility(View.INVISIBLE);

        hideSpinner();
    }

    /**
     * Paints an 800 by 800 bitmap with a filled circle of radius 400 centred at (400, 400), so it
     * touches all four edges, in the current status color.
     */
    private Bitmap createCircleBitmap() {
        int color = getStatusColor();

        Bitmap output = Bitmap.createBitmap(800,
                800, Bitmap.Config.ARGB_4444);

        Bitmap inputBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.app_running_progress);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float cx = 400;
        float cy = 400;
        float radius = 400;


        canvas.drawCircle(cx, cy, radius, paint);
        inputBitmap.recycle();

        return output;
    }

    @SuppressLint("NewApi")
    private void setupSpinner() {
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spinner);

        Bitmap bitmap = createCircleBitmap();

        // setBackground exists only from API 16 (Jelly Bean); older releases need the deprecated
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN) {
            circleView.setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            circleView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }

    }

    /**
     * The overlay and the spinning view change together; hideSpinner also clears the animation so
     * the spin stops.
     */
    private void showSpinner() {
        overlayView.setVisibility(View.VISIBLE);
        spinnerView.startAnimation(spinAnimation);
    }


    private void hideSpinner() {
        overlayView.setVisibility(View.INVISIBLE);
        spinnerView.clearAnimation();
    }

    @Override
    public void onScanResult(LabeledPath result) {
        // Only a "killall" result, matched ignoring case, is handled. It clears the running mark
        // set by onItemClick and launches the game chosen there.
        if (result.getLabel().equalsIgnoreCase("killall")) {
            pendingKill = false;

            if (selectedItem != null) {
                String name = selectedItem.getSortName();
                selectedItem.setRunning(false);
                gameAdapter.notifyDataSetChanged();

                String packageName = selectedItem.getPackageName();
                // An item without a package name is not launched.
                if(!TextUtils.isEmpty(packageName)) {
                    Toast.makeText(this, name + getString(R.string.activity_boost_toast_running), Toast.LENGTH_LONG).show();
                    // Any exception from looking up or starting the launch intent is printed and
                    // swallowed, so the screen stays open.
                    try {
                        startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onStatus(String text) {
        // Not used.
    }

    @Override
    public void onProgress(int pkgs) {
        // Not used.
    }

    private boolean boostMode;
    public boolean isBoostMode(){
        return boostMode;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.txt_title:
                finish();
                break;
            // Pressing edit while loading replaces the grid with only the add tile and shows it;
            // pressing it in remove mode leaves that mode and hides the progress layout.
            case R.id.btn_edit:
                if (!boostMode) {
                    populateList(null);
                    enterBoostMode();
                }
                if (removeMode) {
                    removeMode = false;
                    gameAdapter.notifyDataSetChanged();
                    progressLayout.setVisibility(View.INVISIBLE);
                }
                break;
            // Leaves remove mode first, then reloads the game list from scratch through
            // startLoading.
            case R.id.refresh_button:
                if (removeMode) {
                    removeMode = false;
                    gameAdapter.notifyDataSetChanged();
                    progressLayout.setVisibility(View.INVISIBLE);
                }
                startLoading();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameboost);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.txt_title).setOnClickListener(this);
        actionButton =  (Button)findViewById(R.id.btn_edit);

        actionButton.setOnClickListener(this);

        appGrid = (GridView)findViewById(R.id.app_grid);
        listLayout = (LinearLayout)findViewById(R.id.list_layout);
        progressLayout = (LinearLayout)findViewById(R.id.progress_layout);

        refreshButton = (ImageView) findViewById(R.id.refresh_button);
        circleView = findViewById(R.id.spinner_circle);
        spinnerView = findViewById(R.id.spinner);
        overlayView = findViewById(R.id.spinner_overlay);
        emptyText = (TextView)findViewById(R.id.text_empty);

        refreshButton.setOnClickListener(this);

        // Registered here and given this activity as listener, so killAll results come back to
        // onScanResult.
        boostManager = new GamePresenter(this);
        boostManager.register();

        boostManager.setListener(this);

        gameAdapter = new AppListAdapter2(this);

        appGrid.setAdapter(gameAdapter);
        appGrid.setOnItemClickListener(this);
        appGrid.setOnItemLongClickListener(this);

        packageManager = getPackageManager();

        setTopBarId(R.id.buttonBar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedItem is read before removeAt, so its package name is still at hand for the Prefs
        // update.
        selectedItem = gameAdapter.getApp(position);
        if(TextUtils.isEmpty(selectedItem.getPackageName())) {
            startActivity(new Intent(GameBoostActivity.this, AddGameActivity.class));
        }
        else if (removeMode) {
            gameAdapter.removeAt(position);

            String packageName = selectedItem.getPackageName();
            // The "game" list is rewritten only when the removed name was in it.
            if(packageNames.indexOf(packageName) >= 0) {
                packageNames.remove(packageName);
                Prefs.saveList("game", packageNames);
            }
        } else {
            // Marks the tile running and redraws it; onScanResult clears the mark once the kill
            // result arrives.
            pendingKill = true;
            selectedItem.setRunning(true);
            gameAdapter.notifyDataSetChanged();
            boostManager.killAll();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = gameAdapter.getApp(position);
        if(TextUtils.isEmpty(selectedItem.getPackageName())) {
            startActivity(new Intent(GameBoostActivity.this, AddGameActivity.class));
        }
        else {
            // Entering remove mode gives the edit button its finish label and shows the progress
            // layout; the edit button leaves the mode again.
            removeMode = true;
            actionButton.setText(loadString(R.string.activity_boost_finish_edit));
            gameAdapter.notifyDataSetChanged();
            progressLayout.setVisibility(View.VISIBLE);
        }
        // Returning true here prevents single click from firing later.
        return true;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        boostManager.registerAndRestart();
        findViewById(R.id.title_layout).setBackgroundColor(UiHelper.getCurrentThemeColor());
    }

    /**
     * Since onResume follows onStart, a start with a saved list runs GameListTask from both; every
     * later return to this screen also reloads the list here.
     */
    @Override
    protected void onResume() {

        (new GameListTask(this)).execute();

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Rebuilt on each start, so the circle picks up the current status color.
        setupSpinner();

        if (Prefs.hasGameList()) {
            (new GameListTask(this)).execute();
        }
        else {
            startLoading();
        }
    }

    @Override
    protected void onStop() {
        // Paired with registerAndRestart in onRestart, which runs before the next onStart.
        boostManager.release();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
