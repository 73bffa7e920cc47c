package com.milavia.tv.fsdb.entity;

public class PersonLike {

    private final String mMisVid;

    public PersonLike(String misVid) {
        mMisVid = misVid;
    }

    public String getMisVid() {
        return mMisVid;
    }
}
