/*
 * Wraps a native Sos handle received from elsewhere. getIIS checks the handle's last error after
 * the native read and throws CoptException on failure, while getIdx and remove skip that check.
 */
package copt;

public class Sos {
   private ISos _self;

   public Sos(ISos _self) {
      this._self = _self;
   }

   public void dispose() {
      this.finalize();
   }

   protected void finalize() {
      this._self.finalize();
   }

   public int getIdx() {
      return _self.GetIdx();
   }

   public int getIIS() throws CoptException {
      int val = _self.GetIIS();
      CoptException.checkError(_self.GetLastError(), _self.GetErrorMessage());
      return val;
   }

   public void remove() {
      _self.Remove();
   }

   public ISos get() {
      return _self;
   }
}
