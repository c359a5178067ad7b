/*
 * Shows the bar classes fetched from api.barClasses in a list, ticks those whose ids the caller
 * passed as selectedItems, and returns the ticked ones as a parcelable list under classes.
 * onCreate reads the preselection, binds the views, then starts getClasses. The adapter is created
 * only inside the success callback, and the done button is made visible there. The request is held
 * in a CompositeDisposable that onDestroy clears, so a late response is dropped once the activity
 * is gone.
 */
package com.fennolia.driver.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.BarClassModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.BarClassAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class SelectBarClassDialogActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    TextView done;

    ProgressWheel progressWheel;

    @Inject
    Api api;

    BarClassAdapter barClassAdapter;

    ArrayList<String> alreadySelectedItems = new ArrayList<>();

    private ArrayList<BarClassModel> barClassModels = new ArrayList<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This may be null when the caller has nothing selected yet; getClasses checks for that
        // before using it.
        alreadySelectedItems = getIntent().getStringArrayListExtra("selectedItems");

        // This must come before setContentView, because a window feature has to be requested
        // before content is added. The transparent background lets the layout show over the
        // previous screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_select_bar_class);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // With no off-screen item views cached, items are bound again when scrolled back into
        // view.
        recyclerView.setItemViewCacheSize(0);

        done.setOnClickListener(v -> {
            // getAllSelected is called on the adapter, which exists only after a successful load.
            // An empty choice is refused with a toast, so the result never carries an empty list.
            if (barClassAdapter.getAllSelected().size() == 0) {
                Utils.showToast(this, "حداقل یک مورد انتخاب کنید");
            } else {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("classes", barClassAdapter.getAllSelected());
                setResult(RESULT_OK, intent);
                finish();
                // The same fade pair is used when opening and closing, and onBackPressed applies
                // it too.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        getClasses();
    }

    @Override
    protected void onDestroy() {
        // clear disposes of the pending request while leaving the container usable.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    private void getClasses(){
        // The token and timestamp are paired as in registration, but with the literal getBarClass,
        // so both come from the same getCurrentTimestamp value.
        String currentTime = Utils.getCurrentTimestamp();
        disposables.add(api.barClasses(Utils.md5(currentTime+"getBarClass"),currentTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(barClass -> {
                    // mark the classes that were already chosen
                    if(alreadySelectedItems != null && alreadySelectedItems.size() > 0) {
                        // Ids are matched as strings with contains, so each returned model whose
                        // id is in the list starts selected. For example, a preselection of
                        // ["3","7"] ticks the models with ids 3 and 7.
                        for (int i = 0; i < barClass.getBarClassModels().size(); i++) {
                            if (alreadySelectedItems.contains(barClass.getBarClassModels().get(i).getId())) {
                                barClass.getBarClassModels().get(i).setSelected(true);
                            }
                        }
                    }
                    // addAll appends to the list the adapter wraps; getClasses runs once per
                    // onCreate, so the list holds a single response.
                    barClassModels.addAll(barClass.getBarClassModels());
                    barClassAdapter = new BarClassAdapter(barClassModels);
                    recyclerView.setAdapter(barClassAdapter);
                    progressWheel.setVisibility(View.GONE);
                    done.setVisibility(View.VISIBLE);
                }, throwable -> {
                    // On failure the wheel is hidden and a toast is shown, but this path neither
                    // sets an adapter nor makes the done button visible.
                    progressWheel.setVisibility(View.GONE);
                    Utils.showToast(this, "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                }));
    }
}
