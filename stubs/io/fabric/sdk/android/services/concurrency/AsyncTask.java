// Stand-in for Fabric's AsyncTask (io.fabric.sdk.android; the retired Fabric SDK can't be had here):
// doInBackground runs off the main thread and onPostExecute gets the result back on it.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
