/*
 * Static entry points that give Java code native memory and native solver objects through
 * coptjniwrapJNI. Each factory calls a native function that returns a raw address as a long, turns
 * address 0 into null, and otherwise wraps the address in the matching Java proxy. The int and
 * double cell and array helpers make proxies with the SWIG ownership flag set to false, so callers
 * must release them with the paired delete method. Every Create* factory sets the flag to true, so
 * its proxy owns the native object. Object arguments go down both as their address and as the Java
 * reference itself.
 */
package copt;

public class CoptJniWrapper {
  /**
   * Allocates one native int cell. The false flag means the returned proxy does not own the cell,
   * so it stays allocated until delete_intp is called with it.
   */
  public static SWIGTYPE_p_int new_intp() {
    long cPtr = coptjniwrapJNI.new_intp();
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * Like new_intp, but value is handed to the native allocator along with the request.
   */
  public static SWIGTYPE_p_int copy_intp(int value) {
    long cPtr = coptjniwrapJNI.copy_intp(value);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * Releases a cell made by new_intp or copy_intp. Nothing here clears obj, so afterwards it must
   * not be read, assigned or deleted again.
   */
  public static void delete_intp(SWIGTYPE_p_int obj) {
    coptjniwrapJNI.delete_intp(SWIGTYPE_p_int.getCPtr(obj));
  }

  /**
   * Writes through the proxy's address, so it is only valid between allocation and delete_intp.
   */
  public static void intp_assign(SWIGTYPE_p_int obj, int value) {
    coptjniwrapJNI.intp_assign(SWIGTYPE_p_int.getCPtr(obj), value);
  }

  public static int intp_value(SWIGTYPE_p_int obj) {
    return coptjniwrapJNI.intp_value(SWIGTYPE_p_int.getCPtr(obj));
  }

  /**
   * These are the double versions of the int cell helpers above. They make the same non-owning
   * proxies, and each must be paired with delete_dblp.
   */
  public static SWIGTYPE_p_double new_dblp() {
    long cPtr = coptjniwrapJNI.new_dblp();
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public static SWIGTYPE_p_double copy_dblp(double value) {
    long cPtr = coptjniwrapJNI.copy_dblp(value);
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public static void delete_dblp(SWIGTYPE_p_double obj) {
    coptjniwrapJNI.delete_dblp(SWIGTYPE_p_double.getCPtr(obj));
  }

  public static void dblp_assign(SWIGTYPE_p_double obj, double value) {
    coptjniwrapJNI.dblp_assign(SWIGTYPE_p_double.getCPtr(obj), value);
  }

  public static double dblp_value(SWIGTYPE_p_double obj) {
    return coptjniwrapJNI.dblp_value(SWIGTYPE_p_double.getCPtr(obj));
  }

  /**
   * Allocates nelements native ints behind a SWIGTYPE_p_int, the same proxy type new_intp returns,
   * so the type cannot tell an array from a single cell. Free it only with delete_intArray; the
   * proxy does not own the block.
   */
  public static SWIGTYPE_p_int new_intArray(int nelements) {
    long cPtr = coptjniwrapJNI.new_intArray(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public static void delete_intArray(SWIGTYPE_p_int ary) {
    coptjniwrapJNI.delete_intArray(SWIGTYPE_p_int.getCPtr(ary));
  }

  /**
   * No range check happens on the Java side, so index must lie in 0..nelements-1 of the
   * allocation; after new_intArray(3) that means 0, 1 or 2.
   */
  public static int intArray_getitem(SWIGTYPE_p_int ary, int index) {
    return coptjniwrapJNI.intArray_getitem(SWIGTYPE_p_int.getCPtr(ary), index);
  }

  /**
   * Same index range as intArray_getitem. Writing outside it is not caught here.
   */
  public static void intArray_setitem(SWIGTYPE_p_int ary, int index, int value) {
    coptjniwrapJNI.intArray_setitem(SWIGTYPE_p_int.getCPtr(ary), index, value);
  }

  /**
   * These are the double array helpers, with the same index range and the same pairing with
   * delete_dblArray as the int ones.
   */
  public static SWIGTYPE_p_double new_dblArray(int nelements) {
    long cPtr = coptjniwrapJNI.new_dblArray(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public static void delete_dblArray(SWIGTYPE_p_double ary) {
    coptjniwrapJNI.delete_dblArray(SWIGTYPE_p_double.getCPtr(ary));
  }

  public static double dblArray_getitem(SWIGTYPE_p_double ary, int index) {
    return coptjniwrapJNI.dblArray_getitem(SWIGTYPE_p_double.getCPtr(ary), index);
  }

  public static void dblArray_setitem(SWIGTYPE_p_double ary, int index, double value) {
    coptjniwrapJNI.dblArray_setitem(SWIGTYPE_p_double.getCPtr(ary), index, value);
  }

  /**
   * From here on, every factory passes true, so the returned proxy is responsible for its native
   * object, unlike the cell and array helpers above. Each one returns null only when the native
   * call yields address 0.
   */
  public static IVarArray CreateVarArray() {
    long cPtr = coptjniwrapJNI.CreateVarArray();
    return (cPtr == 0) ? null : new IVarArray(cPtr, true);
  }

  public static IConstrArray CreateConstrArray() {
    long cPtr = coptjniwrapJNI.CreateConstrArray();
    return (cPtr == 0) ? null : new IConstrArray(cPtr, true);
  }

  public static IColumn CreateColumn() {
    long cPtr = coptjniwrapJNI.CreateColumn();
    return (cPtr == 0) ? null : new IColumn(cPtr, true);
  }

  public static IColumnArray CreateColumnArray() {
    long cPtr = coptjniwrapJNI.CreateColumnArray();
    return (cPtr == 0) ? null : new IColumnArray(cPtr, true);
  }

  /**
   * Starts an expression from the given constant alone, while CreateLinExpr starts from one
   * variable with a coefficient.
   */
  public static IExpr CreateExpr(double constant) {
    long cPtr = coptjniwrapJNI.CreateExpr(constant);
    return (cPtr == 0) ? null : new IExpr(cPtr, true);
  }

  /**
   * Passes var twice, once as its native address and once as the Java object. This SWIG pattern
   * keeps var reachable while the native call runs, so it cannot be collected mid-call.
   */
  public static IExpr CreateLinExpr(IVar var, double coeff) {
    long cPtr = coptjniwrapJNI.CreateLinExpr(IVar.getCPtr(var), var, coeff);
    return (cPtr == 0) ? null : new IExpr(cPtr, true);
  }

  /**
   * The numbered variants differ only in what they start from: a constant, a var with a
   * coefficient, an IExpr, an IExpr with an IVar, or two IExprs. Each returns an owning IQuadExpr.
   */
  public static IQuadExpr CreateQuadExpr1(double constant) {
    long cPtr = coptjniwrapJNI.CreateQuadExpr1(constant);
    return (cPtr == 0) ? null : new IQuadExpr(cPtr, true);
  }

  public static IQuadExpr CreateQuadExpr2(IVar var, double coeff) {
    long cPtr = coptjniwrapJNI.CreateQuadExpr2(IVar.getCPtr(var), var, coeff);
    return (cPtr == 0) ? null : new IQuadExpr(cPtr, true);
  }

  public static IQuadExpr CreateQuadExpr3(IExpr expr) {
    long cPtr = coptjniwrapJNI.CreateQuadExpr3(IExpr.getCPtr(expr), expr);
    return (cPtr == 0) ? null : new IQuadExpr(cPtr, true);
  }

  public static IQuadExpr CreateQuadExpr4(IExpr expr, IVar qvar) {
    long cPtr = coptjniwrapJNI.CreateQuadExpr4(IExpr.getCPtr(expr), expr, IVar.getCPtr(qvar), qvar);
    return (cPtr == 0) ? null : new IQuadExpr(cPtr, true);
  }

  public static IQuadExpr CreateQuadExpr5(IExpr expr, IExpr qexpr) {
    long cPtr = coptjniwrapJNI.CreateQuadExpr5(IExpr.getCPtr(expr), expr, IExpr.getCPtr(qexpr), qexpr);
    return (cPtr == 0) ? null : new IQuadExpr(cPtr, true);
  }

  /**
   * The PsdExpr variants follow the same numbering for the first three. Variants 4 and 5 pair an
   * IPsdVar with either an ISymMatrix or an ISymMatExpr coefficient.
   */
  public static IPsdExpr CreatePsdExpr1(double constant) {
    long cPtr = coptjniwrapJNI.CreatePsdExpr1(constant);
    return (cPtr == 0) ? null : new IPsdExpr(cPtr, true);
  }

  public static IPsdExpr CreatePsdExpr2(IVar var, double coeff) {
    long cPtr = coptjniwrapJNI.CreatePsdExpr2(IVar.getCPtr(var), var, coeff);
    return (cPtr == 0) ? null : new IPsdExpr(cPtr, true);
  }

  public static IPsdExpr CreatePsdExpr3(IExpr expr) {
    long cPtr = coptjniwrapJNI.CreatePsdExpr3(IExpr.getCPtr(expr), expr);
    return (cPtr == 0) ? null : new IPsdExpr(cPtr, true);
  }

  public static IPsdExpr CreatePsdExpr4(IPsdVar var, ISymMatrix coeff) {
    long cPtr = coptjniwrapJNI.CreatePsdExpr4(IPsdVar.getCPtr(var), var, ISymMatrix.getCPtr(coeff), coeff);
    return (cPtr == 0) ? null : new IPsdExpr(cPtr, true);
  }

  public static IPsdExpr CreatePsdExpr5(IPsdVar var, ISymMatExpr coeff) {
    long cPtr = coptjniwrapJNI.CreatePsdExpr5(IPsdVar.getCPtr(var), var, ISymMatExpr.getCPtr(coeff), coeff);
    return (cPtr == 0) ? null : new IPsdExpr(cPtr, true);
  }

  /**
   * Variant 1 takes no arguments, variants 2 and 3 take a constant matrix, and variants 4 and 5
   * pair an IVar with a matrix coefficient.
   */
  public static ILmiExpr CreateLmiExpr1() {
    long cPtr = coptjniwrapJNI.CreateLmiExpr1();
    return (cPtr == 0) ? null : new ILmiExpr(cPtr, true);
  }

  public static ILmiExpr CreateLmiExpr2(ISymMatrix constmat) {
    long cPtr = coptjniwrapJNI.CreateLmiExpr2(ISymMatrix.getCPtr(constmat), constmat);
    return (cPtr == 0) ? null : new ILmiExpr(cPtr, true);
  }

  public static ILmiExpr CreateLmiExpr3(ISymMatExpr constmat) {
    long cPtr = coptjniwrapJNI.CreateLmiExpr3(ISymMatExpr.getCPtr(constmat), constmat);
    return (cPtr == 0) ? null : new ILmiExpr(cPtr, true);
  }

  public static ILmiExpr CreateLmiExpr4(IVar var, ISymMatrix coeff) {
    long cPtr = coptjniwrapJNI.CreateLmiExpr4(IVar.getCPtr(var), var, ISymMatrix.getCPtr(coeff), coeff);
    return (cPtr == 0) ? null : new ILmiExpr(cPtr, true);
  }

  public static ILmiExpr CreateLmiExpr5(IVar var, ISymMatExpr coeff) {
    long cPtr = coptjniwrapJNI.CreateLmiExpr5(IVar.getCPtr(var), var, ISymMatExpr.getCPtr(coeff), coeff);
    return (cPtr == 0) ? null : new ILmiExpr(cPtr, true);
  }

  /**
   * The builder and container factories below take no arguments and differ only in the proxy type
   * they return.
   */
  public static IConstrBuilder CreateConstrBuilder() {
    long cPtr = coptjniwrapJNI.CreateConstrBuilder();
    return (cPtr == 0) ? null : new IConstrBuilder(cPtr, true);
  }

  public static IConstrBuilderArray CreateConstrBuilderArray() {
    long cPtr = coptjniwrapJNI.CreateConstrBuilderArray();
    return (cPtr == 0) ? null : new IConstrBuilderArray(cPtr, true);
  }

  public static ISosArray CreateSosArray() {
    long cPtr = coptjniwrapJNI.CreateSosArray();
    return (cPtr == 0) ? null : new ISosArray(cPtr, true);
  }

  public static ISosBuilder CreateSosBuilder() {
    long cPtr = coptjniwrapJNI.CreateSosBuilder();
    return (cPtr == 0) ? null : new ISosBuilder(cPtr, true);
  }

  public static ISosBuilderArray CreateSosBuilderArray() {
    long cPtr = coptjniwrapJNI.CreateSosBuilderArray();
    return (cPtr == 0) ? null : new ISosBuilderArray(cPtr, true);
  }

  public static IGenConstrArray CreateGenConstrArray() {
    long cPtr = coptjniwrapJNI.CreateGenConstrArray();
    return (cPtr == 0) ? null : new IGenConstrArray(cPtr, true);
  }

  public static IGenConstrBuilder CreateGenConstrBuilder() {
    long cPtr = coptjniwrapJNI.CreateGenConstrBuilder();
    return (cPtr == 0) ? null : new IGenConstrBuilder(cPtr, true);
  }

  public static IGenConstrBuilderArray CreateGenConstrBuilderArray() {
    long cPtr = coptjniwrapJNI.CreateGenConstrBuilderArray();
    return (cPtr == 0) ? null : new IGenConstrBuilderArray(cPtr, true);
  }

  public static IConeArray CreateConeArray() {
    long cPtr = coptjniwrapJNI.CreateConeArray();
    return (cPtr == 0) ? null : new IConeArray(cPtr, true);
  }

  public static IConeBuilder CreateConeBuilder() {
    long cPtr = coptjniwrapJNI.CreateConeBuilder();
    return (cPtr == 0) ? null : new IConeBuilder(cPtr, true);
  }

  public static IConeBuilderArray CreateConeBuilderArray() {
    long cPtr = coptjniwrapJNI.CreateConeBuilderArray();
    return (cPtr == 0) ? null : new IConeBuilderArray(cPtr, true);
  }

  public static IQConstrArray CreateQConstrArray() {
    long cPtr = coptjniwrapJNI.CreateQConstrArray();
    return (cPtr == 0) ? null : new IQConstrArray(cPtr, true);
  }

  public static IQConstrBuilder CreateQConstrBuilder() {
    long cPtr = coptjniwrapJNI.CreateQConstrBuilder();
    return (cPtr == 0) ? null : new IQConstrBuilder(cPtr, true);
  }

  public static IQConstrBuilderArray CreateQConstrBuilderArray() {
    long cPtr = coptjniwrapJNI.CreateQConstrBuilderArray();
    return (cPtr == 0) ? null : new IQConstrBuilderArray(cPtr, true);
  }

  public static IPsdVarArray CreatePsdVarArray() {
    long cPtr = coptjniwrapJNI.CreatePsdVarArray();
    return (cPtr == 0) ? null : new IPsdVarArray(cPtr, true);
  }

  public static IPsdConstrArray CreatePsdConstrArray() {
    long cPtr = coptjniwrapJNI.CreatePsdConstrArray();
    return (cPtr == 0) ? null : new IPsdConstrArray(cPtr, true);
  }

  public static IPsdConstrBuilder CreatePsdConstrBuilder() {
    long cPtr = coptjniwrapJNI.CreatePsdConstrBuilder();
    return (cPtr == 0) ? null : new IPsdConstrBuilder(cPtr, true);
  }

  public static IPsdConstrBuilderArray CreatePsdConstrBuilderArray() {
    long cPtr = coptjniwrapJNI.CreatePsdConstrBuilderArray();
    return (cPtr == 0) ? null : new IPsdConstrBuilderArray(cPtr, true);
  }

  public static ILmiConstrArray CreateLmiConstrArray() {
    long cPtr = coptjniwrapJNI.CreateLmiConstrArray();
    return (cPtr == 0) ? null : new ILmiConstrArray(cPtr, true);
  }

  public static ISymMatrixArray CreateSymMatrixArray() {
    long cPtr = coptjniwrapJNI.CreateSymMatrixArray();
    return (cPtr == 0) ? null : new ISymMatrixArray(cPtr, true);
  }

  public static ISymMatExpr CreateSymMatExpr1() {
    long cPtr = coptjniwrapJNI.CreateSymMatExpr1();
    return (cPtr == 0) ? null : new ISymMatExpr(cPtr, true);
  }

  /**
   * Each matrix argument is passed alongside its address, as with the other factories, so A stays
   * reachable during the native call.
   */
  public static ISymMatExpr CreateSymMatExpr2(ISymMatrix A, double coeff) {
    long cPtr = coptjniwrapJNI.CreateSymMatExpr2(ISymMatrix.getCPtr(A), A, coeff);
    return (cPtr == 0) ? null : new ISymMatExpr(cPtr, true);
  }

  /**
   * Creates a model under envr with probname. Envr.createModel does not call this method; it goes
   * through IEnvr_CreateModel on its own wrapped environment.
   */
  public static IModel CreateModel(IEnvr envr, String probname) {
    long cPtr = coptjniwrapJNI.CreateModel(IEnvr.getCPtr(envr), envr, probname);
    return (cPtr == 0) ? null : new IModel(cPtr, true);
  }

  /**
   * The three Envr constructors that create an environment use these factories. They pass null for
   * logcb and differ only in whether they also give nothing, a path, or an IEnvrConfig.
   */
  public static IEnvr CreateEnvr(ILogCallback logcb) {
    long cPtr = coptjniwrapJNI.CreateEnvr(ILogCallback.getCPtr(logcb), logcb);
    return (cPtr == 0) ? null : new IEnvr(cPtr, true);
  }

  public static IEnvr CreateEnvrWithPath(String path, ILogCallback logcb) {
    long cPtr = coptjniwrapJNI.CreateEnvrWithPath(path, ILogCallback.getCPtr(logcb), logcb);
    return (cPtr == 0) ? null : new IEnvr(cPtr, true);
  }

  public static IEnvr CreateEnvrWithConfig(IEnvrConfig config, ILogCallback logcb) {
    long cPtr = coptjniwrapJNI.CreateEnvrWithConfig(IEnvrConfig.getCPtr(config), config, ILogCallback.getCPtr(logcb), logcb);
    return (cPtr == 0) ? null : new IEnvr(cPtr, true);
  }

  /**
   * EnvrConfig's no-argument constructor uses this factory. Settings are added afterwards through
   * Set, and then the config is handed to CreateEnvrWithConfig via Envr(EnvrConfig).
   */
  public static IEnvrConfig CreateEnvrConfig() {
    long cPtr = coptjniwrapJNI.CreateEnvrConfig();
    return (cPtr == 0) ? null : new IEnvrConfig(cPtr, true);
  }

  /**
   * bufSize is passed to native code unchanged, with no check on the Java side.
   */
  public static IProbBuffer CreateProbBuffer(int bufSize) {
    long cPtr = coptjniwrapJNI.CreateProbBuffer(bufSize);
    return (cPtr == 0) ? null : new IProbBuffer(cPtr, true);
  }

  public static ICallbackProxy CreateCallbackProxy() {
    long cPtr = coptjniwrapJNI.CreateCallbackProxy();
    return (cPtr == 0) ? null : new ICallbackProxy(cPtr, true);
  }

  /**
   * Returns a plain int rather than a proxy, and field is passed through unchanged.
   */
  public static int GetCoptVersion(int field) {
    return coptjniwrapJNI.GetCoptVersion(field);
  }

}
