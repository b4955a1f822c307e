/*
 * Carries one channel's data for the channel list and the programme-guide panels: number, name,
 * logo, stream URL, codec, and the current and next programme with their start, end and
 * description. All of these are strings, kept exactly as set. The two int fields hold drawable
 * resource ids for the favourite star and the lock icon, which ChannelAdapter passes straight to
 * setImageResource.
 */
package com.brivetor.neox;

public class Channel {
    private String number;
    private String name;
    private String logo;
    /**
     * The stream address. For the test server's channels it carries the activation code as its
     * query, as in /live/world.ts?code=1234.
     */
    private String url;
    private String current;
    private String startCurrent;
    private String endCurrent;
    private String descCurrent;
    private String next;
    private String startNext;
    private String endNext;
    private String descNext;
    private String codec;
    /**
     * A drawable id, such as R.drawable.star_fully or star_empty in the tests, not a flag; it is 0
     * until set.
     */
    private int favoriteImage;
    /**
     * The lock counterpart of favoriteImage; the tests see lock_fully and lock_empty here.
     */
    private int lockImage;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getStartCurrent() {
        return startCurrent;
    }

    public void setStartCurrent(String startCurrent) {
        this.startCurrent = startCurrent;
    }

    public String getEndCurrent() {
        return endCurrent;
    }

    public void setEndCurrent(String endCurrent) {
        this.endCurrent = endCurrent;
    }

    public String getDescCurrent() {
        return descCurrent;
    }

    public void setDescCurrent(String descCurrent) {
        this.descCurrent = descCurrent;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getStartNext() {
        return startNext;
    }

    public void setStartNext(String startNext) {
        this.startNext = startNext;
    }

    public String getEndNext() {
        return endNext;
    }

    public void setEndNext(String endNext) {
        this.endNext = endNext;
    }

    public String getDescNext() {
        return descNext;
    }

    public void setDescNext(String descNext) {
        this.descNext = descNext;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public int getFavoriteImage() {
        return favoriteImage;
    }

    public void setFavoriteImage(int favoriteImage) {
        this.favoriteImage = favoriteImage;
    }

    public int getLockImage() {
        return lockImage;
    }

    public void setLockImage(int lockImage) {
        this.lockImage = lockImage;
    }
}
