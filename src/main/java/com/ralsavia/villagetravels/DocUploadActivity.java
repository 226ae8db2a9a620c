/*
 * Lets a driver pick one file per document and upload them together. Each row carries its document
 * key as its tag, and tapping a row stores that key in the shared DocumentsPath before opening a
 * content picker. The picked content is copied into the app cache, and its path is stored under
 * the same key. The upload reads the paths back in DOC_TYPES order and sends a multipart part for
 * each non-empty one, together with the driver id. When the intent carries the placeholder id
 * "notFound", onCreate starts a login call whose reply replaces driverId.
 */
package com.ralsavia.villagetravels;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsavia.villagetravels.interfaces.APIInterface;
import com.ralsavia.villagetravels.models.DocUploadModel;
import com.ralsavia.villagetravels.models.DocumentsPath;
import com.ralsavia.villagetravels.models.GeneralReponse;
import com.ralsavia.villagetravels.models.LoginModel;
import com.ralsavia.villagetravels.retrofit_client.APIClient;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver picks a file for each document and uploads them. Started from the driver's drawer
 * (driverId, fromOtp "no") or right after a driver registers (driverId "notFound", fromOtp "yes",
 * mobNo, pwd), when the driver id is first fetched with the mobile number and password.
 */
public class DocUploadActivity extends AppCompatActivity {

    /**
     * The server's document keys, in the order of the doc_names labels.
     */
    private static final String[] DOC_TYPES = {"owner_pancard", "owner_cheque", "owner_aadharcard", "owner_address_proof",
            "vehicle_rc", "vehicle_permit", "vehicle_insurance", "driver_license", "driver_addhar_card", "driver_address_proof"};
    /**
     * Ties the picker's result back to this screen, so onActivityResult ignores results that carry
     * any other request code.
     */
    private static final int PICK_DOCUMENT = 7;

    /**
     * Holds the document key being picked and one path per key. Row clicks, onActivityResult and
     * uploadDocuments all use it. uploadDocuments calls isEmpty on every path, so each getter is
     * expected to return an empty string, not null, for a document that has not been picked.
     */
    private DocumentsPath documentsPath = new DocumentsPath();
    private LinearLayout llDocuments;
    /**
     * Either the id passed in the intent or the one from the login reply. uploadDocuments sends
     * whichever value it holds when the button is pressed.
     */
    private String driverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_upload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.documents);
        driverId = getIntent().getStringExtra("driverId");
        llDocuments = (LinearLayout) findViewById(R.id.llDocuments);
        String[] docNames = getResources().getStringArray(R.array.doc_names);
        // Labels are read by index, so doc_names needs at least DOC_TYPES.length entries in the
        // same order; row i gets label docNames[i] and key DOC_TYPES[i].
        for (int i = 0; i < DOC_TYPES.length; i++) {
            View row = getLayoutInflater().inflate(R.layout.doc_upload_item, llDocuments, false);
            ((TextView) row.findViewById(R.id.tvDocName)).setText(docNames[i]);
            // The key as tag lets onActivityResult find this row again with findViewWithTag to
            // show the chosen file name.
            row.setTag(DOC_TYPES[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker's result carries only a URI, so the key must be stored before
                    // launching. If several rows are tapped, the last tap decides where the result
                    // goes.
                    documentsPath.setSelectedDocType((String) view.getTag());
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    // Any MIME type is accepted, but CATEGORY_OPENABLE limits the choice to
                    // content that can be opened as a stream, which copyToCache needs.
                    pick.setType("*/*");
                    pick.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(pick, PICK_DOCUMENT);
                }
            });
            llDocuments.addView(row);
        }
        findViewById(R.id.btnUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDocuments();
            }
        });
        // Only the registration flow passes "notFound". A start from the drawer already carries
        // the real id and skips the login call.
        if ("notFound".equalsIgnoreCase(driverId)) {
            findDriverId();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no URI, changes nothing, so any earlier choice for
        // that document stays.
        if (requestCode == PICK_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String type = documentsPath.getSelectedDocType();
            String path = copyToCache(data.getData(), type);
            // A null path means the copy failed and a toast has already been shown, so neither the
            // path nor the row label changes.
            if (path != null) {
                setPath(type, path);
                ((TextView) llDocuments.findViewWithTag(type).findViewById(R.id.tvDocFile)).setText(new File(path).getName());
            }
        }
    }

    /**
     * The upload needs a file, so the picked content is copied into the cache first.
     */
    private String copyToCache(Uri uri, String type) {
        // The cache name is the key, "_", then the last segment of the URI path. For example, key
        // vehicle_rc and path /document/1234 give vehicle_rc_1234. Picking again for the same key
        // with the same last segment overwrites that file.
        File file = new File(getCacheDir(), type + "_" + new File(uri.getPath()).getName());
        // try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1. A 20000-byte file takes reads of
            // 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Maps a DOC_TYPES key to its DocumentsPath setter. A key outside the ten cases falls through
     * without storing anything.
     */
    private void setPath(String type, String path) {
        switch (type) {
            case "owner_pancard": documentsPath.setOwnerPanPath(path); break;
            case "owner_cheque": documentsPath.setOwnerCancelChequePath(path); break;
            case "owner_aadharcard": documentsPath.setOwnerAadharPath(path); break;
            case "owner_address_proof": documentsPath.setOwnerAddressPath(path); break;
            case "vehicle_rc": documentsPath.setVehRcPath(path); break;
            case "vehicle_permit": documentsPath.setVehPermitPath(path); break;
            case "vehicle_insurance": documentsPath.setVehInsurancePath(path); break;
            case "driver_license": documentsPath.setDriverLicensePath(path); break;
            case "driver_addhar_card": documentsPath.setDriverAadharPath(path); break;
            case "driver_address_proof": documentsPath.setDriverAddressPath(path); break;
        }
    }

    private void findDriverId() {
        // The mobile number and password come from the extras set by the registration flow and go
        // out as text/plain parts.
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("mobNo"));
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("pwd"));
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "2");
        // The dialog cannot be cancelled, so it blocks the screen until one of the two callbacks
        // dismisses it.
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        APIClient.getClient().create(APIInterface.class).login(mobile, password, type).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                dialog.dismiss();
                if (response.body() != null) {
                    // Only status code 1 replaces driverId. Any other code shows the server's
                    // message and leaves the placeholder in place.
                    if (response.body().getStatusCode() == 1) {
                        driverId = response.body().getDriverDetail().getDriverId();
                    } else {
                        Toast.makeText(DocUploadActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                dialog.dismiss();
                // A network failure is only logged, and driverId keeps its earlier value.
                t.printStackTrace();
            }
        });
    }

    private void uploadDocuments() {
        // Built in the same order as DOC_TYPES, so paths[i] belongs to DOC_TYPES[i] in the loop
        // below.
        String[] paths = {documentsPath.getOwnerPanPath(), documentsPath.getOwnerCancelChequePath(), documentsPath.getOwnerAadharPath(),
                documentsPath.getOwnerAddressPath(), documentsPath.getVehRcPath(), documentsPath.getVehPermitPath(),
                documentsPath.getVehInsurancePath(), documentsPath.getDriverLicensePath(), documentsPath.getDriverAadharPath(),
                documentsPath.getDriverAddressPath()};
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < DOC_TYPES.length; i++) {
            // Documents not picked are left out. If only the RC and the licence were chosen, two
            // parts are sent.
            if (!paths[i].isEmpty()) {
                DocUploadModel document = new DocUploadModel();
                document.setDocType(DOC_TYPES[i]);
                document.setFilePAth(paths[i]);
                parts.add(document.getFilePart());
            }
        }
        // With no part at all, no request is made and the user is asked to choose a document.
        if (parts.isEmpty()) {
            Toast.makeText(this, R.string.choose_document, Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody driver = RequestBody.create(MediaType.parse("text/plain"), driverId);
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.custom).setCancelable(false).build();
        dialog.show();
        APIClient.getClient().create(APIInterface.class).uploadDocuments(driver, parts).enqueue(new Callback<GeneralReponse>() {
            @Override
            public void onResponse(Call<GeneralReponse> call, Response<GeneralReponse> response) {
                dialog.dismiss();
                if (response.body() != null) {
                    Toast.makeText(DocUploadActivity.this, "" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    // Any other status leaves the screen open with its chosen files, so the driver
                    // can try again.
                    if (response.body().getStatus_code() == 1) {
                        // A driver who has just registered logs in next.
                        if ("yes".equalsIgnoreCase(getIntent().getStringExtra("fromOtp"))) {
                            Intent intent = new Intent(DocUploadActivity.this, LoginActivity.class);
                            // Clearing the task means Back from the login screen cannot return to
                            // the registration screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralReponse> call, Throwable t) {
                // On failure the screen stays and the stored paths are kept, so pressing upload
                // again resends them.
                dialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen as Back would.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
