package com.brararen.mobleplay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of the music service (service.music.MusicPlayerService) that
 * MusicServiceManager drives. The service runs in the app's own process, so the binder handed to
 * onServiceConnected is the service's Stub itself and asInterface returns it.
 */
public interface IMusicPlayerService extends IInterface {

    void openAudio(int position) throws RemoteException;
    void play() throws RemoteException;
    void pause() throws RemoteException;
    void pauseForSleep() throws RemoteException;
    void stop() throws RemoteException;
    int getDuration() throws RemoteException;
    int getCurrentPosition() throws RemoteException;
    String getAutioName() throws RemoteException;
    String getChAutioName() throws RemoteException;
    String getAutioAuthor() throws RemoteException;
    boolean isPlaying() throws RemoteException;
    String getAudioPath() throws RemoteException;
    void setPlayMode(int playMode) throws RemoteException;
    int getPlayMode() throws RemoteException;
    void next() throws RemoteException;
    void pre() throws RemoteException;
    void seekto(int progress) throws RemoteException;
    void setPlayState(int playState) throws RemoteException;
    int getPlaystate() throws RemoteException;
    void setPlaymusictype(int playmusictype) throws RemoteException;
    int getplaymusictype() throws RemoteException;
    void nextManual() throws RemoteException;
    void preManual() throws RemoteException;

    abstract class Stub extends Binder implements IMusicPlayerService {
        private static final String DESCRIPTOR = "com.brararen.mobleplay.IMusicPlayerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of this process, or null when it is not one. */
        public static IMusicPlayerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMusicPlayerService ? (IMusicPlayerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
