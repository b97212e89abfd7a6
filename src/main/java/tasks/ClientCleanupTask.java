package tasks;

import com.alvetec.rdcframework.network.ConnectionMonitor;

/**
 * Deletes the files the deposit service client downloaded.
 */
public final class ClientCleanupTask implements Runnable {
    public final ConnectionMonitor client;

    public ClientCleanupTask(ConnectionMonitor client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.deleteDownloads();
    }
}
