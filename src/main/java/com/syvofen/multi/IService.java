/*
 * Defines a one-method Binder interface that returns a name string across processes. Stub is the
 * receiving side: it unpacks incoming transactions and calls the local getName. Proxy is the
 * calling side: it writes the interface token, sends TRANSACTION_getName and reads the reply. Both
 * sides must agree on DESCRIPTOR, the transaction code and the order of values written and read.
 */
package com.syvofen.multi;

public interface IService extends android.os.IInterface  
{  
	/** Local-side IPC implementation stub class. */  
    public static abstract class Stub extends android.os.Binder implements com.syvofen.multi.IService  
    {  
        /**
         * Written by the proxy as the interface token and checked by enforceInterface, so both
         * processes must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.syvofen.multi.IService";    
        /** Construct the stub at attach it to the interface. */  
        public Stub()  
        {  
            // Registering the descriptor lets queryLocalInterface return this object directly when
            // the caller is in the same process.
            this.attachInterface(this, DESCRIPTOR);  
        }    
        /** 
         * Cast an IBinder object into an IService interface, 
         * generating a proxy if needed. 
         */  
        public static com.syvofen.multi.IService asInterface(android.os.IBinder obj)  
        {  
            if ((obj==null))  
            {  
                return null;  
            }  
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);  
            if (((iin!=null)&&(iin instanceof com.syvofen.multi.IService)))  
            {  
                return ((com.syvofen.multi.IService)iin);  
            }  
            // The binder belongs to another process, so calls are wrapped in a proxy that sends
            // transactions instead.
            return new com.syvofen.multi.IService.Stub.Proxy(obj);  
        }    
        public android.os.IBinder asBinder()  
        {  
            return this;  
        }    
        @Override   
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)  
          throws android.os.RemoteException  
        {  
            switch (code)  
            {  
                case INTERFACE_TRANSACTION:  
                {  
                    reply.writeString(DESCRIPTOR);  
                    return true;  
                }  
                case TRANSACTION_getName:  
                {  
                    // Rejects a parcel whose interface token does not match DESCRIPTOR before the
                    // method is run.
                    data.enforceInterface(DESCRIPTOR);  
                    String _result = this.getName();  
                    // The reply must start with the no-exception marker because the proxy calls
                    // readException before reading the string.
                    reply.writeNoException();  
                    reply.writeString(_result);  
                    return true;  
                }  
            }  
            // Codes this stub does not know fall through to the Binder base class.
            return super.onTransact(code, data, reply, flags);  
        }    
    	//************************************ Proxy **************************************/  
        private static class Proxy implements com.syvofen.multi.IService  
        {  
            private android.os.IBinder mRemote;  
            Proxy(android.os.IBinder remote)  
            {  
                mRemote = remote;  
            }  
            public android.os.IBinder asBinder()  
            {  
                return mRemote;  
            }  
            public java.lang.String getInterfaceDescriptor()  
            {  
                return DESCRIPTOR;  
            }							      
            public java.lang.String getName() throws android.os.RemoteException  
            {  
                android.os.Parcel _data = android.os.Parcel.obtain();  
                android.os.Parcel _reply = android.os.Parcel.obtain();  
                java.lang.String _result;  
                try {  
                    _data.writeInterfaceToken(DESCRIPTOR);  
                    // Flags of 0 make this a blocking two-way call, so _reply is filled when
                    // transact returns.
                    mRemote.transact(Stub.TRANSACTION_getName, _data, _reply, 0);  
                    // Rethrows on this side an exception the remote side wrote into the reply.
                    _reply.readException();  
                    _result = _reply.readString();  
                }   
                finally {  
                    // Both parcels come from a shared pool and are returned in finally, even when
                    // the call throws.
                    _reply.recycle();  
                    _data.recycle();  
                }  
                return _result;  
            }
          
        }  
        /**
         * Codes start at FIRST_CALL_TRANSACTION; proxy and stub must use the same offset for
         * getName.
         */
        static final int TRANSACTION_getName = (android.os.IBinder.FIRST_CALL_TRANSACTION+0);   
    }    

    java.lang.String getName() throws android.os.RemoteException;   
}
