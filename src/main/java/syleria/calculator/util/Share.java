/*
 * Stores string values in the private preferences file "jisuanqi": a server status flag and any
 * named variables. The constructor opens the file and one editor, which every setter reuses and
 * commits synchronously.
 */
package syleria.calculator.util;

import android.content.Context;

public class Share {

    android.content.SharedPreferences sharepreferen;
    android.content.SharedPreferences.Editor editer;


    public Share(Context context) {
        sharepreferen = context.getSharedPreferences("jisuanqi",
                Context.MODE_PRIVATE);
        editer = sharepreferen.edit();
    }

    public String getStatue() {
        if (sharepreferen != null) {
            // Gives "off" when no status has been saved.
            return sharepreferen.getString("server_statue", "off");
        } else {
            return null;
        }
    }

    public void setStatue(String statue) {

        if (editer != null) {

            editer.putString("server_statue", statue);
            editer.commit();
        }
    }

    public void saveVariable(String variableName, String variable) {
        if (editer != null) {
            editer.putString(variableName, variable);
            editer.commit();
        }
    }

    public String queryVariable(String variableName, String _default){
        if (null != sharepreferen) {
            // Gives the caller's default when the key is absent.
            return sharepreferen.getString(variableName, _default);
        } else {
            return null;
        }
    }

}
