/*
 * Pairs a document type with a local file path and builds an OkHttp multipart part from them for
 * upload. The type becomes the form field name, and the file's own name becomes the part's
 * filename.
 */
package com.ralsavia.villagetravels.models;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DocUploadModel {

    private String docType , filePAth;

    private MultipartBody.Part filePart;

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    /**
     * Builds a new part on every call from the current filePAth and docType, replacing any part
     * stored by setFilePart. filePAth must be set first, because new File(null) throws
     * NullPointerException.
     */
    public MultipartBody.Part getFilePart() {

        File file = new File(filePAth);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        filePart = MultipartBody.Part.createFormData(docType, file.getName(),
         requestFile);
        return filePart;
    }

    public void setFilePart(MultipartBody.Part filePart) {
        this.filePart = filePart;
    }

    public String getFilePAth() {
        return filePAth;
    }

    public void setFilePAth(String filePAth) {
        this.filePAth = filePAth;
    }
}
