/*
 * Shows the saved plans in a list and lets the user create, open, edit and delete them.
 * onCreateView fills a PlanAdapter from PlanQueries.listPlans() and keeps the list and the
 * placeholder in step through a data-set observer. The add button and the placeholder open a
 * reusable create dialog. Delete and edit requests arrive as LookupEvents over EventBus, which
 * delivers them only between onStart and onStop. Each save or delete reloads the shared adapter,
 * and both tapping a row and creating a plan open PlanPreviewActivity with the plan's id and
 * title.
 */
package com.valberen.caloriecalculator.ui.fragment;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.PlanQueries;
import com.valberen.caloriecalculator.db.entity.Plan;
import com.valberen.caloriecalculator.ui.adapter.PlanAdapter;
import com.valberen.caloriecalculator.ui.event.LookupEvent;
import com.valberen.caloriecalculator.ui.activity.PlanPreviewActivity;

public class PlansFragment extends Fragment {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.placeholder)
    View placeHolder;

    @BindView(R.id.empty_msg)
    View emptyMessage;

    /**
     * One adapter instance serves the list, both dialogs' save handlers and the event handler;
     * each of them calls reload() on it after writing, so the list shows the stored plans again.
     */
    private PlanAdapter adapter;
    /**
     * Built once on the first clickAdd and shown again on later taps, so its button listeners keep
     * the views of the first build.
     */
    private AlertDialog planDialog;
    /**
     * Inflated once and reused by planDialog; it must not be re-inflated while planDialog exists,
     * because the dialog's listeners hold the first instance and its title field.
     */
    private View dialogView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_plan, container,
                false);
        ButterKnife.bind(this, view);
        // The adapter starts with the plans that are stored when the view is created.
        this.adapter = new PlanAdapter(getActivity(), PlanQueries.listPlans());
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent previewIntent = new Intent(getActivity(), PlanPreviewActivity.class);
                // The preview screen gets the row id and the title under the keys P_ID and
                // P_TITLE; the create handler in clickAdd sends the same two keys for a new plan.
                previewIntent.putExtra("P_ID", PlansFragment.this.adapter.getItemId(i));
                previewIntent.putExtra("P_TITLE", PlansFragment.this.adapter.getPlan(i).getTitle());
                getActivity().startActivity(previewIntent);
            }
        });

        // Whenever the adapter changes, the list and the placeholder swap visibility: an empty
        // adapter hides the list and shows the placeholder, and a non-empty one does the reverse.
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                PlansFragment.this.listView.setVisibility(PlansFragment.this.adapter.isEmpty() ? View.GONE : View.VISIBLE);
                PlansFragment.this.placeHolder.setVisibility(PlansFragment.this.adapter.isEmpty()?View.VISIBLE:View.GONE);
            }
        });

        // The observer was registered after the adapter was filled, so this call runs it once and
        // sets the first list/placeholder visibility.
        this.adapter.notifyDataSetChanged();

        // Only the empty-state message gets the Asap typeface; the list rows are styled by the
        // adapter.
        FontManager.applyAsapTypeface(emptyMessage);
        return view;
    }

    @OnClick(R.id.placeholder)
    public void clickPlaceHolder() {
        clickAdd();
    }

    @OnClick(R.id.btn_add)
    public void clickAdd() {
        // The fragment's root is passed only for layout parameters; with attachToRoot false,
        // nothing is added to it. Because the view is reused, every opening first resets all seven
        // day boxes to checked and clears the title.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plan_create,
                    (ViewGroup) getView(), false);
        }

        ((CheckBox)dialogView.findViewById(R.id.day_1)).setChecked(true);
        ((CheckBox)dialogView.findViewById(R.id.day_2)).setChecked(true);
        ((CheckBox)dialogView.findViewById(R.id.day_3)).setChecked(true);
        ((CheckBox)dialogView.findViewById(R.id.day_4)).setChecked(true);
        ((CheckBox)dialogView.findViewById(R.id.day_5)).setChecked(true);
        ((CheckBox)dialogView.findViewById(R.id.day_6)).setChecked(true);
        ((CheckBox)dialogView.findViewById(R.id.day_7)).setChecked(true);

        final EditText titleInput = (EditText) dialogView.findViewById(R.id.title_input);
        titleInput.setText("");

        // The listeners below are created once and capture titleInput and dialogView, so they stay
        // correct only as long as dialogView is the same instance.
        if (planDialog == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.title_plan_create);
            builder.setView(dialogView);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The title is trimmed before the check, so input such as "   " counts as
                    // empty and only shows a toast; no plan is saved.
                    if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
                        Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Plan plan = new Plan();
                    plan.setTitle(titleInput.getText().toString().trim());
                    // The creation date is stored as the key that AppUtils.todayKey() returns.
                    plan.setDateAdded(AppUtils.todayKey());

                    // Boxes day_1 to day_7 map to Sunday through Saturday, and each flag is stored
                    // as 1 when checked and 0 otherwise; for example, unchecking only day_1 gives
                    // Sunday 0 and the other six days 1.
                    plan.setSundaySel(isDayChecked(dialogView.findViewById(R.id.day_1)) ? 1 : 0);
                    plan.setMondaySel(isDayChecked(dialogView.findViewById(R.id.day_2)) ? 1 : 0);
                    plan.setTuesdaySel(isDayChecked(dialogView.findViewById(R.id.day_3)) ? 1 : 0);
                    plan.setWednesdaySel(isDayChecked(dialogView.findViewById(R.id.day_4)) ? 1 : 0);
                    plan.setThursdaySel(isDayChecked(dialogView.findViewById(R.id.day_5)) ? 1 : 0);
                    plan.setFridaySel(isDayChecked(dialogView.findViewById(R.id.day_6)) ? 1 : 0);
                    plan.setSaturdaySel(isDayChecked(dialogView.findViewById(R.id.day_7)) ? 1 : 0);

                    // The plan is saved before the reload so that the list includes it, and the id
                    // passed to the preview is the one the plan holds after save().
                    plan.save();
                    adapter.reload();
                    Toast.makeText(getActivity(), R.string.msg_plan_save_success,
                            Toast.LENGTH_SHORT).show();
                    dialog.dismiss();

                    // After a successful create, the preview of the new plan opens right away.
                    Intent previewIntent = new Intent(getActivity(), PlanPreviewActivity.class);
                    previewIntent.putExtra("P_ID", plan.getId());
                    previewIntent.putExtra("P_TITLE", plan.getTitle());
                    getActivity().startActivity(previewIntent);

                }

                /**
                 * Check box selected state
                 */
                private boolean isDayChecked(View view) {
                    // The instanceof test also fails for null, so a missing or non-CheckBox view
                    // counts as unchecked.
                    if (view instanceof CheckBox) {
                        return ((CheckBox) view).isChecked();
                    }
                    return false;
                }

            });

            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }

                    });
            planDialog = builder.create();
        }

        planDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means LookupEvents only reach this fragment
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * EventBus calls this on the main thread for each LookupEvent posted while the fragment is
     * registered. Period 201 deletes the plan whose id is stored under P_ID and reloads the list;
     * period 202 loads that plan and opens the edit dialog. Any other period is ignored.
     */
    public void onEventMainThread(LookupEvent event) {
        if(event.getPeriod() == 201) {
            Plan.delete(Plan.class, event.getLong("P_ID"));
            adapter.reload();
        } else if(event.getPeriod() == 202) {
            Plan plan = Plan.load(Plan.class,event.getLong("P_ID") );
            showEditDialog(plan);
        }
    }


    /**
     * Unlike clickAdd, this inflates a new layout and builds a new dialog on every call. The boxes
     * and title are prefilled from the plan, so a plan with only mondaySel == 1 opens with only
     * day_2 checked.
     */
    public void showEditDialog(final Plan plan) {
        final View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plan_create,
                (ViewGroup) getView(),false);

        ((CheckBox)dialogLayout.findViewById(R.id.day_1)).setChecked(plan.getSundaySel() == 1);
        ((CheckBox)dialogLayout.findViewById(R.id.day_2)).setChecked(plan.getMondaySel() == 1);
        ((CheckBox)dialogLayout.findViewById(R.id.day_3)).setChecked(plan.getTuesdaySel() == 1);
        ((CheckBox)dialogLayout.findViewById(R.id.day_4)).setChecked(plan.getWednesdaySel() == 1);
        ((CheckBox)dialogLayout.findViewById(R.id.day_5)).setChecked(plan.getThursdaySel() == 1);
        ((CheckBox)dialogLayout.findViewById(R.id.day_6)).setChecked(plan.getFridaySel() == 1);
        ((CheckBox)dialogLayout.findViewById(R.id.day_7)).setChecked(plan.getSaturdaySel() == 1);

        final EditText titleInput = (EditText) dialogLayout.findViewById(R.id.title_input);
        titleInput.setText(plan.getTitle());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.title_plan_edit);
        builder.setView(dialogLayout);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same trimmed-empty rule as for create applies: a toast is shown and the plan
                // is left unchanged.
                if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
                    Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
                    return;
                }

                plan.setTitle(titleInput.getText().toString().trim());
                // Editing also overwrites the stored date with today's key.
                plan.setDateAdded(AppUtils.todayKey());

                // Uses the same day_1 = Sunday to day_7 = Saturday mapping and 1/0 encoding as the
                // create dialog.
                plan.setSundaySel(isDayChecked(dialogLayout.findViewById(R.id.day_1)) ? 1 : 0);
                plan.setMondaySel(isDayChecked(dialogLayout.findViewById(R.id.day_2)) ? 1 : 0);
                plan.setTuesdaySel(isDayChecked(dialogLayout.findViewById(R.id.day_3)) ? 1 : 0);
                plan.setWednesdaySel(isDayChecked(dialogLayout.findViewById(R.id.day_4)) ? 1 : 0);
                plan.setThursdaySel(isDayChecked(dialogLayout.findViewById(R.id.day_5)) ? 1 : 0);
                plan.setFridaySel(isDayChecked(dialogLayout.findViewById(R.id.day_6)) ? 1 : 0);
                plan.setSaturdaySel(isDayChecked(dialogLayout.findViewById(R.id.day_7)) ? 1 : 0);

                plan.save();
                // This runs after save(), when the plan already holds the new day flags, and
                // before the list reload.
                PlanQueries.clearUnselectedDays(plan);
                adapter.reload();
                Toast.makeText(getActivity(), R.string.msg_plan_save_success,
                        Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }

            /**
             * Check box selected state
             */
            private boolean isDayChecked(View view) {
                // Same rule as the create dialog's helper: a null or non-CheckBox view reads as
                // unchecked.
                if(view instanceof CheckBox){
                    return ((CheckBox)view).isChecked();
                }
                 return false;
            }

        });

        builder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

}
