/*
 * Marks one liked video by its id, as returned by a like lookup.
 */
package com.milavia.tv.fsdb.entity;

public class PersonLike {

    public final String misVid;

    public PersonLike(String misVid) {
        this.misVid = misVid;
    }
}
