/*
 * Binder interface for a media session with two remote calls: sending a media button KeyEvent and
 * registering a controller callback. Proxy packs each call into a Parcel under the descriptor
 * token, using transaction codes 2 and 3. Stub.onTransact unpacks the same layout in the receiving
 * process and invokes the implementation. asInterface chooses between the local object and a
 * Proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.support.v4.media.session.IMediaControllerCallback;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface IMediaSession extends IInterface {

    public boolean sendMediaButton(KeyEvent keyEvent) throws RemoteException;

    public void registerCallback(IMediaControllerCallback sessionCallback) throws RemoteException;

    public static abstract class Stub extends Binder implements IMediaSession {

        public Stub() {
            // Registering the descriptor makes queryLocalInterface return this object within the
            // same process, which asInterface relies on.
            attachInterface(this, "android.support.v4.media.session.IMediaSession");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads what Proxy writes for codes 2 and 3 and calls the method; other codes go to Binder.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 2:
                    data.enforceInterface("android.support.v4.media.session.IMediaSession");
                    // A leading int says whether a KeyEvent follows: 0 means null, and any other
                    // value means a KeyEvent is parcelled after it.
                    boolean handled = sendMediaButton(data.readInt() != 0 ? KeyEvent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    // Written after writeNoException, so the Proxy reads the exception header
                    // first and then this 1 or 0.
                    reply.writeInt(handled ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface("android.support.v4.media.session.IMediaSession");
                    registerCallback(IMediaControllerCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which handles system transactions such as
                    // interface queries.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IMediaSession {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean sendMediaButton(KeyEvent keyEvent) throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    if (keyEvent != null) {
                        obtain.writeInt(1);
                        keyEvent.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flags 0 makes a blocking two-way call, so the reply Parcel is filled before
                    // transact returns.
                    this.remote.transact(2, obtain, obtain2, 0);
                    // Rethrows any exception the remote side wrote in place of writeNoException,
                    // before the result int is read.
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerCallback(IMediaControllerCallback sessionCallback) throws RemoteException {
                IBinder asBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    if (sessionCallback != null) {
                        asBinder = sessionCallback.asBinder();
                    }
                    // A null callback writes a null binder, and the Stub's asInterface then passes
                    // null on to registerCallback.
                    obtain.writeStrongBinder(asBinder);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static IMediaSession asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
            // Callers in the same process get the implementation directly, with no parcelling. Any
            // other binder is wrapped in a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IMediaSession)) ? new Proxy(iBinder) : (IMediaSession) queryLocalInterface;
        }
    }
}
