/*
 * Binder contract for a Custom Tabs service. The interface lists the calls, Stub unpacks incoming
 * transactions and dispatches them to an implementation, and Proxy packs the same calls into
 * Parcels for a remote binder. Both sides must agree on transaction codes 2 to 9 and on the exact
 * order of fields in each Parcel. Each nullable Uri or Bundle is preceded by an int flag, 1 when
 * the value follows and 0 when it is null. Each Proxy call writes the interface token first, and
 * each reply handled here starts with the exception header before the result.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;

import java.util.List;

public interface CustomTabsService extends IInterface {
    /**
     * Sent as transaction 4: callback binder, flagged Uri, flagged Bundle, then a typed list of
     * Bundles.
     */
    boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle, List<Bundle> list) throws RemoteException;

    /**
     * Sent as transaction 3 with only the callback binder; the reply is a 0/1 int.
     */
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    /**
     * Sent as transaction 2 carrying the flags as a long.
     */
    boolean warmup(long flags) throws RemoteException;

    /**
     * Server-side base: an implementation extends this and supplies the interface methods, and
     * onTransact maps each incoming code to one of them.
     */
    public static abstract class Stub extends Binder implements CustomTabsService {

        public Stub() {
            // Registering this object under the descriptor lets asInterface in the same process
            // get it back from queryLocalInterface and skip Parcel marshalling.
            attachInterface(this, "android.support.customtabs.ICustomTabsService");
        }

        /**
         * Returns null for a null binder, the local object when the binder is in this process and
         * implements this interface, and otherwise a Proxy that marshals every call.
         */
        public static CustomTabsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // A local object under the same descriptor that does not implement CustomTabsService
            // is still wrapped in a Proxy rather than cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof CustomTabsService)) {
                return new Proxy(iBinder);
            }
            return (CustomTabsService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * One special code is answered with the descriptor string alone, with no token check;
         * codes 2 to 9 read their arguments in the order the matching Proxy method writes them,
         * and any other code goes to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1598968902) {
                // These start null and are shared by the cases below; a case that reads a 0
                // presence flag leaves them null and passes null on.
                Uri uri = null;
                Bundle bundle = null;
                switch (code) {
                    case 2: {
                        // Reading the token before any argument makes a Parcel written under
                        // another descriptor fail before its data is interpreted.
                        data.enforceInterface("android.support.customtabs.ICustomTabsService");
                        boolean warmup = warmup(data.readLong());
                        reply.writeNoException();
                        // Booleans travel as ints, 1 for true and 0 for false; Proxy treats any
                        // non-zero value as true.
                        reply.writeInt(warmup ? 1 : 0);
                        return true;
                    }
                    case 3: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsService");
                        boolean newSession = newSession(ICustomTabsCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        reply.writeInt(newSession ? 1 : 0);
                        return true;
                    }
                    case 4: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsService");
                        ICustomTabsCallback callback = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                        // Order here must match Proxy.mayLaunchUrl exactly: binder, Uri flag and
                        // Uri, Bundle flag and Bundle, then the list; reading one field out of
                        // order shifts every later read.
                        Uri launchUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        // The list is rebuilt with createTypedArrayList, the reader paired with
                        // Proxy's writeTypedList.
                        boolean mayLaunchUrl = mayLaunchUrl(callback, launchUri, bundle, data.createTypedArrayList(Bundle.CREATOR));
                        reply.writeNoException();
                        reply.writeInt(mayLaunchUrl ? 1 : 0);
                        return true;
                    }
                    case 5: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsService");
                        String commandName = data.readString();
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        // The command name is a plain string read before the Bundle's presence
                        // flag.
                        Bundle result = extraCommand(commandName, bundle);
                        reply.writeNoException();
                        // A flag precedes the returned Bundle, so a null result reaches the caller
                        // as null instead of an empty Bundle.
                        if (result != null) {
                            reply.writeInt(1);
                            result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    }
                    case 6: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsService");
                        ICustomTabsCallback callback = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                        // When the flag is 0 this passes the bundle variable, which is still null
                        // at this point.
                        boolean updateVisuals = updateVisuals(callback, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : bundle);
                        reply.writeNoException();
                        reply.writeInt(updateVisuals ? 1 : 0);
                        return true;
                    }
                    case 7: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsService");
                        ICustomTabsCallback callback = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                        if (data.readInt() != 0) {
                            uri = Uri.CREATOR.createFromParcel(data);
                        }
                        // A 0 flag leaves uri null, so prefetchUrl receives null.
                        boolean prefetchUrl = prefetchUrl(callback, uri);
                        reply.writeNoException();
                        reply.writeInt(prefetchUrl ? 1 : 0);
                        return true;
                    }
                    case 8: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsService");
                        ICustomTabsCallback callback = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                        String message = data.readString();
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        int sendPostMessage = sendPostMessage(callback, message, bundle);
                        reply.writeNoException();
                        // The handler's int result is written as is, not folded into a 0/1 flag.
                        reply.writeInt(sendPostMessage);
                        return true;
                    }
                    case 9: {
                        data.enforceInterface("android.support.customtabs.ICustomTabsService");
                        ICustomTabsCallback callback = ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                        // The relation int comes before the origin's presence flag, the same order
                        // Proxy.validateRelationship writes.
                        int relation = data.readInt();
                        Uri origin = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        boolean validateRelationship = validateRelationship(callback, relation, origin, bundle);
                        reply.writeNoException();
                        reply.writeInt(validateRelationship ? 1 : 0);
                        return true;
                    }
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("android.support.customtabs.ICustomTabsService");
                return true;
            }
        }

        /**
         * Client side: each method obtains a data and a reply Parcel, writes the token and
         * arguments in the order Stub reads them, and calls transact with flags 0, so the call
         * waits for the reply. readException rethrows any exception the remote side reported
         * before the result is read.
         */
        public static class Proxy implements CustomTabsService {

            /**
             * The binder every call is sent through; asBinder returns it as well.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    this.remote.transact(2, data, reply, 0);
                    // Must come before the result read, since the reply begins with the exception
                    // header that Stub writes via writeNoException.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    // The finally block recycles both Parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is written as a null binder, so the slot is always present
                    // in the Parcel.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri uri, Bundle bundle, List<Bundle> list) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Stub reads this back with createTypedArrayList.
                    data.writeTypedList(list);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle extraCommand(String commandName, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeString(commandName);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag first; 0 yields null and 1 means a Bundle follows in
                    // the reply.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean prefetchUrl(ICustomTabsCallback callback, Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int sendPostMessage(ICustomTabsCallback callback, String message, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(message);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    // Returns the raw int from the reply, not a boolean.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Written before the origin flag; Stub reads relation first.
                    data.writeInt(relation);
                    if (origin != null) {
                        data.writeInt(1);
                        origin.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Sent as transaction 5: command name, then a flagged Bundle; the reply carries a flagged
     * Bundle.
     */
    Bundle extraCommand(String commandName, Bundle bundle) throws RemoteException;

    /**
     * Sent as transaction 8; the only call here whose result is an int rather than a boolean.
     */
    int sendPostMessage(ICustomTabsCallback callback, String message, Bundle bundle) throws RemoteException;

    /**
     * Sent as transaction 7 with the callback and a flagged Uri.
     */
    boolean prefetchUrl(ICustomTabsCallback callback, Uri uri) throws RemoteException;

    /**
     * Sent as transaction 6 with the callback and a flagged Bundle.
     */
    boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) throws RemoteException;

    /**
     * Sent as transaction 9: callback, relation int, flagged origin Uri, flagged Bundle.
     */
    boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle bundle) throws RemoteException;
}
