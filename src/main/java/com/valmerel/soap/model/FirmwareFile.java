/*
 * Value holder for one firmware file. The constructor takes the name, the MD5 and the content, and
 * the getters return them unchanged, with no decoding or checking.
 */
package com.valmerel.soap.model;

/**
 * A firmware file as the web service sends it: its name, the MD5 digest of the decoded content
 * and the Base64 content.
 */
public class FirmwareFile {

    private String name;
    private String md5;
    private String data;

    public FirmwareFile(String name, String md5, String data) {
        this.name = name;
        this.md5 = md5;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getMD5() {
        return md5;
    }

    public String getData() {
        return data;
    }
}
