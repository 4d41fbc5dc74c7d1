/*
 * Lists the user's documents with their verification state and lets the user upload or re-upload
 * them. Each time the activity resumes it posts a DOCUMENT request. onFetchComplete parses the
 * result into modelUserDocument and rebuilds the PlaceHolderView with one HolderDocumentItem per
 * entry. Tapping a row opens PhotoUploaderActivity for that document. Submit reads the same model
 * and closes the screen only when no document is still at status "0".
 */
package com.garvetec.user.activities.docpackage;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.user.R;
import com.garvetec.user.baseClass.BaseClassFragmentActivity;
import com.garvetec.user.models.ModelUserDocument;
import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.ApporioLog;
import com.garvetec.user.utils.SessionManager;
import com.garvetec.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;

public class DocumentActivity extends BaseClassFragmentActivity implements ApiManagerNew.APIFETCHER {

    private static final String TAG = "DOCUMENT_ACTIVITY";
    @BindView(R.id.placeholder)
    PlaceHolderView placeholder;
    @BindView(R.id.back)
    RelativeLayout back;
    ApiManagerNew apiManager;
    ProgressDialog progressDialog;
    ModelUserDocument modelUserDocument;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);
        apiManager = new ApiManagerNew(this, this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        sessionManager = new SessionManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume rather than onCreate reloads the list on return from
        // PhotoUploaderActivity, so new statuses appear. The null argument sends the request with
        // no parameters.
        try {
            apiManager._post("DOCUMENT", "https://api.example/main-v2.1/public/api/user/userDocList", null, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back, R.id.submit})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Before the first DOCUMENT response arrives the model is null, and tapping submit
                // does nothing.
                if (modelUserDocument != null) {
                    for (int i = 0; i < modelUserDocument.getData().size(); i++) {
                        // Status "0" marks a document not yet uploaded. A single such entry blocks
                        // submission with a toast.
                        if (modelUserDocument.getData().get(i).getDocument_verification_status().equalsIgnoreCase("0")) {
                            Toast.makeText(DocumentActivity.this, "" + getResources().getString(R.string.upload_documennt), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Reached only when every document has a status other than "0". The dialog
                    // cannot be cancelled, and OK closes the activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.document_under_review);
                    builder.setTitle(R.string.document_under_review);
                    builder.setMessage(R.string.your_document_is_under_verification_process);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();

                }
                break;
        }
    }

    @Override
    public void onAPIRunningState(int state, String requestName) {

    }

    @Override
    public void onFetchComplete(Object output, String requestName) {
        try {
            switch (requestName) {
                case "DOCUMENT":
                    // Assigned before the result check, so submit uses this response even when its
                    // result is not "1". A parse or null error anywhere in this case is caught by
                    // the outer handler and logged.
                    modelUserDocument = SingletonGson.getInstance().fromJson(output + "", ModelUserDocument.class);
                    if (modelUserDocument.getResult().equalsIgnoreCase("1")) {
                        try {
                            // Clears the existing rows before adding new ones, so repeated resumes
                            // do not stack duplicate rows. A failure here is printed, and the rows
                            // are still added.
                            placeholder.refresh();
                            placeholder.getAdapter().notifyDataSetChanged();
                            placeholder.removeAllViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < modelUserDocument.getData().size(); i++) {
                            placeholder.addView(new HolderDocumentItem(modelUserDocument.getData().get(i)));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught onfetchcomplete " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String message, String requestName) {

    }

    /**
     * One list row bound to a single document entry. The annotations mark its layout, its views,
     * the method that fills the views and its click handler for PlaceHolderView.
     */
    @Layout(R.layout.item_document_list)
    private class HolderDocumentItem {

        @Position
        private int mPosition;
        @com.sam.placer.annotations.View(R.id.document_name_txt)
        private TextView document_name_txt;
        @com.sam.placer.annotations.View(R.id.document_status_txt)
        private TextView document_status_txt;

        ModelUserDocument.DataBean dataBean;

        public HolderDocumentItem(ModelUserDocument.DataBean dataBean) {
            this.dataBean = dataBean;
        }

        /**
         * Fills the row once its views are bound. A status that is not a number throws in
         * parseInt, which leaves the status text unset.
         */
        @Resolve
        private void onResolved() {
            try {
                document_name_txt.setText("" + dataBean.getDocumentname());
                setViewAccordingToStatus(Integer.parseInt("" + dataBean.getDocument_verification_status()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Click(R.id.layout_item_document)
        private void OnRootElementClick() {
            // Only not-yet-uploaded ("0") and rejected ("3") documents open the uploader. The id
            // and expiry date are passed as strings, so null values arrive as "null".
            if (dataBean.getDocument_verification_status().equalsIgnoreCase("0") || dataBean.getDocument_verification_status().equalsIgnoreCase("3")) {
                startActivity(new Intent(DocumentActivity.this, PhotoUploaderActivity.class).putExtra("DOCUMENT_ID", "" + dataBean.getId()).putExtra("EXPIRY_DATE", "" + dataBean.getExpire_date()));
            }
        }

        public void setViewAccordingToStatus(int document_verification_status) {
            // Any code outside 0 to 3 matches no case and leaves the layout's text unchanged.
            switch (document_verification_status) {
                case 0:
                    document_status_txt.setText(R.string.upload_document);
                    break;
                case 1:
                    document_status_txt.setText(R.string.verification_pending);
                    break;
                case 2:
                    document_status_txt.setText(R.string.verified);
                    break;
                case 3:
                    document_status_txt.setText(R.string.rejected);
                    break;
            }
        }

    }

}
