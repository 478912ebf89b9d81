/*
 * Base class for tree-search callbacks: a subclass implements callback(), and the inherited
 * methods add user cuts or lazy constraints, query info by a CbInfo name, read incumbent,
 * relaxation or solution values, and set or load a solution. Every method works through one native
 * proxy made in the constructor. After each proxy call except where(), the proxy's last error code
 * and message go to CoptException.checkError. Array results are copied out of a native double
 * buffer into a Java array, and that buffer is freed before the error check when the call failed,
 * or after copying when it succeeded.
 */
package copt;

/**
 * Allows applications to control and interact with COPT's tree search behavior via callback.
 */
public abstract class CallbackBase extends ICallback
{
    /**
     * Native proxy made once per instance; every call below reads its error state right after
     * using it.
     */
    private ICallbackProxy _proxy;

    public CallbackBase()
    {
      _proxy = CoptJniWrapper.CreateCallbackProxy();
    }

    abstract public void callback();

    /**
     * Explicit disposal and garbage collection take the same path, ending in the proxy's finalize.
     */
    public void dispose()
    {
      finalize();
    }

    protected void finalize()
    {
      _proxy.finalize();
    }

    public void interrupt()
       throws CoptException
    {
      // The interrupt request is sent first, and its outcome is only seen through the proxy's
      // error state read next.
      _proxy.Interrupt();
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    /**
     * The addUserCut overloads differ only in how the cut is given: lhs with a sense against a
     * number or another expression, a ready ConstrBuilder, or a batch through addUserCuts; each
     * passes the native handle from get().
     */
    public void addUserCut(Expr lhs, char sense, double rhs)
       throws CoptException
    {
      _proxy.AddUserCut(lhs.get(), sense, rhs);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    public void addUserCut(Expr lhs, char sense, Expr rhs)
       throws CoptException
    {
      _proxy.AddUserCut(lhs.get(), sense, rhs.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    public void addUserCut(ConstrBuilder constrBuilder)
       throws CoptException
    {
      _proxy.AddUserCut(constrBuilder.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    public void addUserCuts(ConstrBuilderArray constrBuilders)
       throws CoptException
    {
      _proxy.AddUserCuts(constrBuilders.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    /**
     * Lazy constraints follow the same four shapes as the user cuts above and use the same error
     * check.
     */
    public void addLazyConstr(Expr lhs, char sense, double rhs)
       throws CoptException
    {
      _proxy.AddLazyConstr(lhs.get(), sense, rhs);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    public void addLazyConstr(Expr lhs, char sense, Expr rhs)
       throws CoptException
    {
      _proxy.AddLazyConstr(lhs.get(), sense, rhs.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    public void addLazyConstr(ConstrBuilder constrBuilder)
       throws CoptException
    {
      _proxy.AddLazyConstr(constrBuilder.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    public void addLazyConstrs(ConstrBuilderArray constrBuilders)
       throws CoptException
    {
      _proxy.AddLazyConstrs(constrBuilders.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    /**
     * attrib is a CbInfo name; the value is read first and returned only after the error check.
     */
    public int getIntInfo(String attrib)
       throws CoptException
    {
      int info = _proxy.GetIntInfo(attrib);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
      return info;
    }

    public double getDblInfo(String attrib)
       throws CoptException
    {
      double info = _proxy.GetDblInfo(attrib);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
      return info;
    }

    public double getIncumbent(Var var)
       throws CoptException
    {
      double info = _proxy.GetIncumbent(var.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
      return info;
    }

    public double[] getIncumbent(VarArray vars)
       throws CoptException
    {
      // The buffer is sized to vars.size(), but only the count the proxy returns is copied, so the
      // result can be shorter than vars.
      SWIGTYPE_p_double values = CoptJniWrapper.new_dblArray(vars.size());
      int count = _proxy.GetIncumbent(vars.get(), values);
      // Freed here because a throw from checkError would skip the delete after the copy loop.
      if (_proxy.GetLastError() != 0) CoptJniWrapper.delete_dblArray(values);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      double[] incumbent = new double[count];
      for (int i = 0; i < count; i++)
      {
        incumbent[i] = CoptJniWrapper.dblArray_getitem(values, i);
      }
      CoptJniWrapper.delete_dblArray(values);

      return incumbent;
    }

    /**
     * Copies the plain array into a VarArray in the same order, so three Vars give a three-element
     * VarArray and the VarArray overload does the work.
     */
    public double[] getIncumbent(Var[] vars)
       throws CoptException
    {
      VarArray varArray = new VarArray();
      for (Var var : vars)
      {
        varArray.pushBack(var);
      }
      return getIncumbent(varArray);
    }

    public double[] getIncumbent()
       throws CoptException
    {
      // Size query: with no buffer and zero length the proxy returns the number of values, which
      // sizes the buffer; its error is checked before anything is allocated.
      int length = _proxy.GetIncumbent(null, 0);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      SWIGTYPE_p_double values = CoptJniWrapper.new_dblArray(length);
      // The second call fills the buffer; its return value is not needed because length is already
      // known.
      _proxy.GetIncumbent(values, length);
      if (_proxy.GetLastError() != 0) CoptJniWrapper.delete_dblArray(values);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      double[] incumbent = new double[length];
      for (int i = 0; i < length; i++) 
      {
        incumbent[i] = CoptJniWrapper.dblArray_getitem(values, i);
      }
      CoptJniWrapper.delete_dblArray(values);

      return incumbent;
    }

    public double getRelaxSol(Var var)
       throws CoptException
    {
      double info = _proxy.GetRelaxSol(var.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
      return info;
    }

    /**
     * Same buffer, count and free-on-error handling as getIncumbent(VarArray).
     */
    public double[] getRelaxSol(VarArray vars)
       throws CoptException
    {
      SWIGTYPE_p_double values = CoptJniWrapper.new_dblArray(vars.size());
      int count = _proxy.GetRelaxSol(vars.get(), values);
      if (_proxy.GetLastError() != 0) CoptJniWrapper.delete_dblArray(values);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      double[] relaxSol = new double[count];
      for (int i = 0; i < count; i++)
      {
        relaxSol[i] = CoptJniWrapper.dblArray_getitem(values, i);
      }
      CoptJniWrapper.delete_dblArray(values);

      return relaxSol;
    }

    public double[] getRelaxSol(Var[] vars)
       throws CoptException
    {
      VarArray varArray = new VarArray();
      for (Var var : vars)
      {
        varArray.pushBack(var);
      }
      return getRelaxSol(varArray);
    }

    public double[] getRelaxSol()
       throws CoptException
    {
      // Same two-call pattern as getIncumbent(): size query first, then fill.
      int length = _proxy.GetRelaxSol(null, 0);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      SWIGTYPE_p_double values = CoptJniWrapper.new_dblArray(length);
      _proxy.GetRelaxSol(values, length);
      if (_proxy.GetLastError() != 0) CoptJniWrapper.delete_dblArray(values);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      double[] relaxSol = new double[length];
      for (int i = 0; i < length; i++)
      {
        relaxSol[i] = CoptJniWrapper.dblArray_getitem(values, i);
      }
      CoptJniWrapper.delete_dblArray(values);

      return relaxSol;
    }

    public double getSolution(Var var)
       throws CoptException
    {
      double info = _proxy.GetSolution(var.get());
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
      return info;
    }

    /**
     * Same buffer, count and free-on-error handling as getIncumbent(VarArray).
     */
    public double[] getSolution(VarArray vars)
       throws CoptException
    {
      SWIGTYPE_p_double values = CoptJniWrapper.new_dblArray(vars.size());
      int count = _proxy.GetSolution(vars.get(), values);
      if (_proxy.GetLastError() != 0) CoptJniWrapper.delete_dblArray(values);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      double[] solution = new double[count];
      for (int i = 0; i < count; i++)
      {
        solution[i] = CoptJniWrapper.dblArray_getitem(values, i);
      }
      CoptJniWrapper.delete_dblArray(values);

      return solution;
    }

    public double[] getSolution(Var[] vars)
       throws CoptException
    {
      VarArray varArray = new VarArray();
      for (Var var : vars)
      {
        varArray.pushBack(var);
      }
      return getSolution(varArray);
    }

    public double[] getSolution()
       throws CoptException
    {
      // Same two-call pattern as getIncumbent(): size query first, then fill.
      int length = _proxy.GetSolution(null, 0);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      SWIGTYPE_p_double values = CoptJniWrapper.new_dblArray(length);
      _proxy.GetSolution(values, length);
      if (_proxy.GetLastError() != 0) CoptJniWrapper.delete_dblArray(values);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());

      double[] solution = new double[length];
      for (int i = 0; i < length; i++)
      {
        solution[i] = CoptJniWrapper.dblArray_getitem(values, i);
      }
      CoptJniWrapper.delete_dblArray(values);

      return solution;
    }

    public void setSolution(Var var, double val)
       throws CoptException
    {
      _proxy.SetSolution(var.get(), val);
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    public void setSolution(VarArray vars, double[] val)
       throws CoptException
    {
      // length comes from vars, so val needs at least that many entries or the copy loop throws
      // ArrayIndexOutOfBoundsException; extra entries are ignored.
      int length = vars.size();

      SWIGTYPE_p_double values = CoptJniWrapper.new_dblArray(length);
      for (int i = 0; i < length; i++)
      {
        CoptJniWrapper.dblArray_setitem(values, i, val[i]);
      }

      _proxy.SetSolution(vars.get(), values, length);
      // The buffer is freed before the error check, so it is released whether or not the native
      // call failed.
      CoptJniWrapper.delete_dblArray(values);

      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
    }

    public void setSolution(Var[] vars, double[] val)
       throws CoptException
    {
      VarArray varArray = new VarArray();
      for (Var var : vars)
      {
        varArray.pushBack(var);
      }
      setSolution(varArray, val);
    }

    public double loadSolution()
       throws CoptException
    {
      // Returns the double the proxy gives back, only after the error check passes.
      double objVal = _proxy.LoadSolution();
      CoptException.checkError(_proxy.GetLastError(), _proxy.GetErrorMessage());
      return objVal;
    }

    public int where()
    {
      // No error check here; the proxy's result is returned as is.
      return _proxy.Where();
    }

    public ICallbackProxy getProxy()
    {
      // Exposes the shared proxy, so calls made through it change the error state that the methods
      // above read.
      return _proxy;
    }
}
