package com.brivetor.neox;

import android.app.Application;

public class Global extends Application {
    public Boolean activityVisible;
    public String webUrl = "https://web.example";
    public String apiUrl = "https://api.example";
    public String key = "YOUR_SECRET_KEY";
    public  Global(){
        activityVisible = false;
    }
    public Boolean getActivityVisible() {

        return activityVisible;
    }
    public void setActivityVisible(Boolean activityVisible) {
        this.activityVisible = activityVisible;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getKey() {
        return key;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
