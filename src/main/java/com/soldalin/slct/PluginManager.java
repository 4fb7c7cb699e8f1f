/*
 * Holds one shared instance that loads PluginService implementations named in the asset
 * project.json and forwards activity lifecycle calls to them. initWithView sets the context, loads
 * the services and hands each the GL view; every dispatch method does nothing until loading yields
 * at least one service. Services are built by reflection from the "serviceClassPath" array and
 * receive each call in array order.
 */
package com.soldalin.slct;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.soldalin.slct.plugin.PluginService;

public class PluginManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PluginManager instance;
    private List<PluginService> services;
    private Context context = null;

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Before loadServices this only stores the context for the asset read; afterwards it also
     * passes the context to each loaded service.
     */
    public void attachContext(Context context) {
        this.context = context;

        if (hasServices()) {
            for (PluginService service : services) {
                service.attachContext(context);
            }
        }
    }

    /**
     * Needs the context set first, because the asset read uses it. Any exception, such as a bad
     * JSON, a missing key or a class that can't be loaded, instantiated or cast, is printed and
     * ends the loop, but services is still replaced with the list built so far; if the third of
     * four names fails, two services are kept.
     */
    public void loadServices() {
        List<PluginService> list = new ArrayList<>();

        try {
            String content = readAssetText(this.context, "project.json");
            JSONObject json = new JSONObject(content);
            JSONArray servicesArray = json.getJSONArray("serviceClassPath");
            if (servicesArray == null) {
                return;
            }
            int len = servicesArray.length();

            for (int i = 0; i < len; i++) {
                String klass = servicesArray.getString(i);

                PluginService service = (PluginService) Class.forName(klass).newInstance();
                list.add(service);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        services = list;
    }

    /**
     * Lines are joined without separators and trimmed; on IOException the partial text is
     * discarded and an empty string returned, which makes the JSON parse in loadServices fail.
     */
    private String readAssetText(Context context, String fileName) {
        StringBuilder out = new StringBuilder();
        AssetManager assets = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            out.delete(0, out.length());
        }

        return out.toString().trim();
    }

    /**
     * Each call reloads the asset and creates fresh service instances, replacing the earlier list.
     */
    public void initWithView(GLSurfaceView view, Context context) {
        this.context = context;
        loadServices();
        if (hasServices()) {
            for (PluginService service : services) {
                service.initWithView(view);
            }
        }
    }

    public void dispatchStart() {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onStart();
            }
        }
    }

    public void dispatchResume() {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onResume();
            }
        }
    }

    public void dispatchPause() {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onPause();
            }
        }
    }


    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void dispatchNewIntent(Intent intent) {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onNewIntent(intent);
            }
        }
    }

    public void dispatchDestroy() {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onDestroy();
            }
        }
    }

    public void dispatchRestart() {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onRestart();
            }
        }
    }

    public void dispatchStop() {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onStop();
            }
        }
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onConfigurationChanged(configuration);
            }
        }
    }

    public void dispatchCreate(Bundle bundle) {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onCreate(bundle);
            }
        }
    }

    public void dispatchSaveInstanceState(Bundle bundle) {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onSaveInstanceState(bundle);
            }
        }
    }

    public void dispatchLowMemory() {
        if (hasServices()) {
            for (PluginService service : services) {
                service.onLowMemory();
            }
        }
    }

    /**
     * False before loading and when loading produced no services.
     */
    public boolean hasServices() {
        return services != null && !services.isEmpty();
    }

}
