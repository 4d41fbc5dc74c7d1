/*
 * Builds bottom-anchored, full-width dialogs that list ItemChooseOne rows through
 * ChooseOneAdapter. One overload takes a string-resource title and a cancelable flag; the other
 * takes a text title with an optional subtitle and is always cancelable. Each call stores its new
 * Dialog in chooseOneDialog, replacing the earlier reference, so chooseDialogDismiss acts only on
 * the most recently built dialog. Neither overload shows the dialog; the caller calls show() on
 * the returned value, as OnBoarding does.
 */
package com.garvetec.user.activities.newDesignPack.publicDialogs.chooseOneDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.user.R;

import java.util.List;

public class MyCustomDialogs {

    Context context;
    Dialog chooseOneDialog;
    public MyCustomDialogs(Context context) {
        this.context = context;
    }

    /**
     * The null check covers a call before any dialog was built, and the isShowing check makes
     * repeated calls do nothing.
     */
    public void chooseDialogDismiss(){
        if (chooseOneDialog != null && chooseOneDialog.isShowing()){
            chooseOneDialog.dismiss();
        }
    }

    /**
     * title is a string resource id, which reaches setText(int) and is resolved there; an id that
     * is not a string resource throws.
     */
    public Dialog chooseOneDialog(int title, List<ItemChooseOne> itemChooseOne, ChooseOneAdapter.onItemClick onItemClickListener, boolean cancelable){
        chooseOneDialog = new Dialog(context);
        // setContentView must come before the findViewById calls below, which search this content
        // and would return null without it.
        chooseOneDialog.setContentView(R.layout.choose_one_dialog);

        chooseOneDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(chooseOneDialog.getContext(), R.drawable.dialog_custom_new_bg));
        chooseOneDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both branches together amount to setCancelable(cancelable).
        if (cancelable){
            chooseOneDialog.setCancelable(true);
        }else {
            chooseOneDialog.setCancelable(false);
        }
        // The animation style is written into the window's attribute object in place, before the
        // caller shows the dialog.
        chooseOneDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        chooseOneDialog.getWindow().setGravity(Gravity.BOTTOM);
        RecyclerView recyclerView = chooseOneDialog.findViewById(R.id.recycler_);

        ChooseOneAdapter chooseOneAdapter = new ChooseOneAdapter(itemChooseOne, context);
        // The listener is set before the adapter is attached and before showing, so every row the
        // list binds gets the click handler.
        chooseOneAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(chooseOneAdapter);


        TextView dialogTitle = chooseOneDialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);

        return chooseOneDialog;
    }

    /**
     * Same construction as the other overload, but the title is plain text, the dialog is always
     * cancelable and a second TextView is filled when a subtitle is given.
     */
    public Dialog chooseOneDialog(String title ,String subTitle, List<ItemChooseOne> itemChooseOne, ChooseOneAdapter.onItemClick onItemClickListener){
        chooseOneDialog = new Dialog(context);
        chooseOneDialog.setContentView(R.layout.choose_one_dialog);

        chooseOneDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(chooseOneDialog.getContext(), R.drawable.dialog_custom_new_bg));
        chooseOneDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseOneDialog.setCancelable(true);

        chooseOneDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        chooseOneDialog.getWindow().setGravity(Gravity.BOTTOM);
        RecyclerView recyclerView = chooseOneDialog.findViewById(R.id.recycler_);

        ChooseOneAdapter chooseOneAdapter = new ChooseOneAdapter(itemChooseOne, context);
        chooseOneAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(chooseOneAdapter);


        TextView dialogTitle = chooseOneDialog.findViewById(R.id.dialog_title);
        TextView dialogSubTitle = chooseOneDialog.findViewById(R.id.dialog_sub_title);
        dialogTitle.setText(title);
        // A null subTitle leaves dialog_sub_title with whatever visibility the layout gives it; a
        // non-null one makes it visible and sets the text.
        if (subTitle != null){
            dialogSubTitle.setVisibility(View.VISIBLE);
            dialogSubTitle.setText(subTitle);
        }

        return chooseOneDialog;
    }

}
