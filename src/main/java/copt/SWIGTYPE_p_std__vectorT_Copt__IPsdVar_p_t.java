/*
 * Opaque holder of a native address typed only by its class name, with no accessor beyond getCPtr.
 */
package copt;

public class SWIGTYPE_p_std__vectorT_Copt__IPsdVar_p_t {
  /**
   * transient keeps the raw address out of Java serialization; getCPtr returns 0 for a null
   * holder.
   */
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_Copt__IPsdVar_p_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_Copt__IPsdVar_p_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_Copt__IPsdVar_p_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
