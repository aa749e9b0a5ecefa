/*
 * Holds nine strings describing an engine oil entry and a car brand, model and characteristic, and
 * can be passed through Android Parcels. writeToParcel writes the strings in a fixed order and the
 * Parcel constructor reads them back in that same order, so the two sequences must always change
 * together. The only constructor takes a Parcel, so instances come from CREATOR or from
 * subclasses.
 */
package com.dornevan.yyxq.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EngineOilBean implements Parcelable {
    private String name;
    private String type;
    private String amount;
    private String carbrandid;
    private String brandname;
    private String modelid;
    private String modelname;
    private String carcharacteristicid;
    private String characterdesc;

    /**
     * Android uses CREATOR to rebuild instances and typed arrays from a Parcel, and it must be a
     * public static field named exactly CREATOR.
     */
    public static final Creator<EngineOilBean> CREATOR = new Creator<EngineOilBean>() {
        @Override
        public EngineOilBean createFromParcel(Parcel in) {
            return new EngineOilBean(in);
        }

        @Override
        public EngineOilBean[] newArray(int size) {
            return new EngineOilBean[size];
        }
    };

    /**
     * Fields are read in write order. A mismatch would silently shift values into the wrong fields
     * rather than fail.
     */
    protected EngineOilBean(Parcel in) {
        name = in.readString();
        type = in.readString();
        amount = in.readString();
        carbrandid = in.readString();
        brandname = in.readString();
        modelid = in.readString();
        modelname = in.readString();
        carcharacteristicid = in.readString();
        characterdesc = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCarbrandid() {
        return carbrandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getModelid() {
        return modelid;
    }

    public String getModelname() {
        return modelname;
    }

    public String getCarcharacteristicid() {
        return carcharacteristicid;
    }

    public String getCharacterdesc() {
        return characterdesc;
    }

    @Override
    public int describeContents() {
        // This returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(amount);
        parcel.writeString(carbrandid);
        parcel.writeString(brandname);
        parcel.writeString(modelid);
        parcel.writeString(modelname);
        parcel.writeString(carcharacteristicid);
        parcel.writeString(characterdesc);
    }
}
