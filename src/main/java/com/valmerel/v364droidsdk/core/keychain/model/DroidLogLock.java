/*
 * Room entity for one lock event row in the logs table, tied to a plant by plantAddress through a
 * cascading foreign key and indexed on that column. Fields are set once through the constructor
 * and read through getters; only the id can be changed afterwards.
 */
package com.valmerel.v364droidsdk.core.keychain.model;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * Android specific log lock.
 */
@Entity(tableName = "logs",
        foreignKeys = @ForeignKey(entity = DroidPlant.class,
                parentColumns = "address",
                childColumns = "plantAddress",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = {"plantAddress"})})
public class DroidLogLock {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String plantAddress;
    // Date is not a SQLite type, so storing it depends on a Room type converter such as
    // DateConverter; eventDateSeconds is a separate int column.
    private Date eventDate;
    private int eventDateSeconds;

    private int gateId;
    private int operation;
    private int result;

    private int credentialId;

    private int copyNumber;

    public DroidLogLock(String plantAddress, Date eventDate, int eventDateSeconds, int gateId, int operation,
                        int result, int credentialId, int copyNumber) {

        this.plantAddress = plantAddress;
        this.eventDate = eventDate;
        this.eventDateSeconds = eventDateSeconds;
        this.gateId = gateId;
        this.operation = operation;
        this.result = result;
        this.credentialId = credentialId;
        this.copyNumber = copyNumber;
        this.id = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlantAddress() {
        return plantAddress;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public int getEventDateSeconds() {
        return eventDateSeconds;
    }

    public int getGateId() {
        return gateId;
    }

    public int getOperation() {
        return operation;
    }

    public int getResult() {
        return result;
    }

    public int getCredentialId() {
        return credentialId;
    }

    public int getCopyNumber() {
        return copyNumber;
    }
}
