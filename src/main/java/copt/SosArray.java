/*
 * Native array of Sos handles. pushBack appends a handle, and getSos wraps the pointer at index id
 * in a new Sos, so repeated calls return distinct wrappers.
 */
package copt;

public class SosArray {
   private ISosArray _self;

   public SosArray() {
      this._self = CoptJniWrapper.CreateSosArray();
   }

   public SosArray(ISosArray _self) {
      this._self = _self;
   }

   public void dispose() {
      this.finalize();
   }

   protected void finalize() {
      this._self.finalize();
   }

   public void pushBack(Sos sos) {
      _self.PushBack(sos.get());
   }

   public int size() {
      return _self.Size();
   }

   public Sos getSos(int id) {
      // A zero pointer yields a Sos wrapping null.
      long cPtr = coptjniwrapJNI.ISosArray_GetSos(ISosArray.getCPtr(_self), _self, id);
      ISos sos = (cPtr == 0) ? null : new ISos(cPtr, true);
      return new Sos(sos);
   }

   public ISosArray get() {
      return _self;
   }
}
