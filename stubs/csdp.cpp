// Stand-in for the native solver engine, not part of the library: continuous conic and
// semidefinite solving through CSDP.
//
// The model is written in CSDP's dual form, min a'y s.t. sum y_i A_i - C psd: the unknowns are
// the model's variables followed by the lower-triangle entries of each PSD variable. Equalities
// (fixed bounds, equality rows) are eliminated (x = x0 + N z), the remaining directions that no
// constraint sees are dropped (z = W y), and every inequality becomes a block of the matrix:
// bounds, linear rows and PSD constraints one entry each of a diagonal block; a second-order cone
// an arrow matrix; a rotated cone [[2 x0, u'], [u, x1 I]]; a convex quadratic constraint
// ||F x||^2 <= t(x) the Schur complement [[I, F x], [(F x)', t(x)]]; a PSD variable its own
// matrix; an LMI its matrix L(x). CSDP's primal X holds the multipliers of the blocks.
#include "stub.h"
#include <algorithm>
#include <chrono>
#include <csdp/declarations.h>
#include <cstdio>
#include <cstdlib>
#include <dlfcn.h>
#include <mutex>

extern "C"
{
  void dgesvd_(const char* jobu, const char* jobvt, const int* m, const int* n, double* a,
               const int* lda, double* s, double* u, const int* ldu, double* vt, const int* ldvt,
               double* work, const int* lwork, int* info, size_t, size_t);
  void dsyev_(const char* jobz, const char* uplo, const int* n, double* a, const int* lda,
              double* w, double* work, const int* lwork, int* info, size_t, size_t);
}

// CSDP reads its parameters through initparams and calls user_exit once an iteration: both are
// replaced here, to set the print level and iteration limit and to count iterations.
static std::mutex csdpLock;
static int csdpPrint = 0, csdpMaxIter = 100, csdpIters = 0;

extern "C" void initparams(struct paramstruc* params, int* pprintlevel)
{
  typedef void (*Init)(struct paramstruc*, int*);
  static Init real = (Init) dlsym(RTLD_NEXT, "initparams");
  if (real)
  {
    real(params, pprintlevel);
  }
  else
  {
    // CSDP's documented defaults
    params->axtol = 1e-8;
    params->atytol = 1e-8;
    params->objtol = 1e-8;
    params->pinftol = 1e8;
    params->dinftol = 1e8;
    params->minstepfrac = 0.90;
    params->maxstepfrac = 0.97;
    params->minstepp = 1e-8;
    params->minstepd = 1e-8;
    params->usexzgap = 1;
    params->tweakgap = 0;
    params->affine = 0;
    params->perturbobj = 1;
    params->fastmode = 0;
  }
  params->maxiter = csdpMaxIter;
  *pprintlevel = csdpPrint;
}

extern "C" int user_exit(int, int, struct blockmatrix, double*, double, double, double,
                         struct constraintmatrix*, struct blockmatrix, double*,
                         struct blockmatrix, struct paramstruc)
{
  csdpIters++;
  return 0;
}

namespace
{

bool isInf(double v)
{
  return std::fabs(v) >= INF;
}

// c + sum coef * x[k]
struct Aff
{
  double c = 0;
  vector<std::pair<int, double>> t;
};

enum { K_VAR, K_ROW, K_QROW, K_PSDROW };
struct Owner
{
  int kind, idx;
  double sign;
};

enum { B_CONE, B_QUAD, B_PSD, B_LMI };
struct Entry
{
  int i = 0, j = 0;  // i <= j, 0-based
  Aff f;
  double c0 = 0;     // constant after elimination
  vector<double> h;  // coefficients on the CSDP unknowns y
  double lambda = 0; // multiplier
};

struct Block
{
  int kind, idx, size;
  vector<Entry> entries;
  bool keep = true;
};

struct Problem
{
  int n = 0;
  vector<int> psdOff;
  vector<Aff> eq;  // = 0
  vector<Owner> eqOwner;
  vector<Entry> ge;  // >= 0
  vector<Owner> geOwner;
  vector<Block> blocks;
};

int tri(int i, int j, int dim)  // i <= j: entry (j, i) of the lower triangle, column by column
{
  return i * dim - i * (i - 1) / 2 + (j - i);
}

bool svd(int m, int n, vector<double> a, vector<double>& s, vector<double>& u,
         vector<double>& vt, bool wantU)
{
  s.assign(std::min(m, n), 0.0);
  vt.assign((size_t) n * n, 0.0);
  u.assign(wantU ? (size_t) m * m : 1, 0.0);
  if (m == 0 || n == 0)
  {
    for (int i = 0; i < n; i++) vt[(size_t) i * n + i] = 1;
    for (int i = 0; wantU && i < m; i++) u[(size_t) i * m + i] = 1;
    return true;
  }
  char ju = wantU ? 'A' : 'N', jv = 'A';
  int lda = m, ldu = wantU ? m : 1, ldvt = n, lwork = -1, info = 0;
  double wq = 0;
  dgesvd_(&ju, &jv, &m, &n, a.data(), &lda, s.data(), u.data(), &ldu, vt.data(), &ldvt, &wq,
          &lwork, &info, 1, 1);
  lwork = std::max(1, (int) wq);
  vector<double> work(lwork);
  dgesvd_(&ju, &jv, &m, &n, a.data(), &lda, s.data(), u.data(), &ldu, vt.data(), &ldvt,
          work.data(), &lwork, &info, 1, 1);
  return info == 0;
}

// how many of the singular values s (descending) exceed tol * max(1, s[0])
int rank(const vector<double>& s, double tol)
{
  double smax = s.empty() ? 0 : s[0];
  int r = 0;
  while (r < (int) s.size() && s[r] > tol * std::max(1.0, smax)) r++;
  return r;
}

// eigenvalues (ascending) and eigenvectors (columns of a) of a symmetric n x n matrix
bool eig(int n, vector<double>& a, vector<double>& w)
{
  w.assign(n, 0.0);
  if (n == 0) return true;
  char jz = 'V', ul = 'L';
  int lwork = -1, info = 0;
  double wq = 0;
  dsyev_(&jz, &ul, &n, a.data(), &n, w.data(), &wq, &lwork, &info, 1, 1);
  lwork = std::max(1, (int) wq);
  vector<double> work(lwork);
  dsyev_(&jz, &ul, &n, a.data(), &n, w.data(), work.data(), &lwork, &info, 1, 1);
  return info == 0;
}

class Builder
{
public:
  Builder(Model& m) : m(m) {}
  Model& m;
  Problem p;

  // false (and fails m) for a variable of another model
  bool addLin(Aff& a, const LinExpr& e)
  {
    for (auto& t : e.terms)
    {
      if (t.var->idx < 0) continue;
      if (!mine(m, t.var.get(), "variable")) return false;
      a.t.push_back({t.var->idx, t.coef});
    }
    return true;
  }

  void addRow(const Aff& act, double lb, double ub, int kind, int idx)
  {
    if (!isInf(lb) && !isInf(ub) && std::fabs(ub - lb) <= 1e-12 * std::max(1.0, std::fabs(lb)))
    {
      Aff e = act;
      e.c -= lb;
      p.eq.push_back(e);
      p.eqOwner.push_back({kind, idx, 1});
      return;
    }
    if (!isInf(lb))
    {
      Entry e;
      e.f = act;
      e.f.c -= lb;
      p.ge.push_back(e);
      p.geOwner.push_back({kind, idx, 1});
    }
    if (!isInf(ub))
    {
      Entry e;
      e.f.c = ub - act.c;
      for (auto& t : act.t) e.f.t.push_back({t.first, -t.second});
      p.ge.push_back(e);
      p.geOwner.push_back({kind, idx, -1});
    }
  }

  static Aff var(int k)
  {
    Aff a;
    a.t.push_back({k, 1.0});
    return a;
  }

  static void put(Block& b, int i, int j, const Aff& f)
  {
    Entry e;
    e.i = std::min(i, j), e.j = std::max(i, j), e.f = f;
    b.entries.push_back(e);
  }

  bool cone(const Cone& c)
  {
    vector<Aff> x;
    for (auto& v : c.vars)
    {
      if (v->idx >= 0 && !mine(m, v.get(), "variable")) return false;
      x.push_back(v->idx >= 0 ? var(v->idx) : Aff());
    }
    int n = (int) x.size();
    Block b{B_CONE, c.idx, 0, {}};
    if (c.type == 1 && n >= 1)
    {
      // x0 >= ||x1..||: arrow matrix [[x0, u'], [u, x0 I]]
      b.size = n;
      for (int i = 0; i < n; i++) put(b, i, i, x[0]);
      for (int i = 1; i < n; i++) put(b, 0, i, x[i]);
      for (int i = 1; i < n; i++)
        for (int j = i + 1; j < n; j++) put(b, i, j, Aff());
    }
    else if (c.type == 2 && n >= 2)
    {
      // 2 x0 x1 >= ||x2..||^2, x0, x1 >= 0: [[2 x0, u'], [u, x1 I]]
      int r = std::max(n - 2, 1);
      b.size = r + 1;
      Aff a = x[0];
      for (auto& t : a.t) t.second *= 2;
      put(b, 0, 0, a);
      for (int i = 1; i <= r; i++) put(b, i, i, x[1]);
      for (int i = 1; i <= r; i++) put(b, 0, i, i + 1 < n ? x[i + 1] : Aff());
      for (int i = 1; i <= r; i++)
        for (int j = i + 1; j <= r; j++) put(b, i, j, Aff());
    }
    else
    {
      m.fail(ERR_SOLVE, "cone of unknown type or too few variables");
      return false;
    }
    p.blocks.push_back(b);
    return true;
  }

  bool qconstr(const QConstr& q)
  {
    Aff lin;
    if (!addLin(lin, *q.expr->lin)) return false;
    double c = q.expr->lin->constant;
    // the quadratic form over the variables it involves
    std::map<int, int> local;
    vector<int> global;
    for (auto& t : q.expr->terms)
    {
      for (Var* v : {t.var1.get(), t.var2.get()})
      {
        if (v->idx < 0) continue;
        if (!mine(m, v, "variable")) return false;
        if (!local.count(v->idx))
        {
          local[v->idx] = (int) global.size();
          global.push_back(v->idx);
        }
      }
    }
    int k = (int) global.size();
    vector<double> Q((size_t) k * k, 0.0);
    double qmax = 0;
    for (auto& t : q.expr->terms)
    {
      if (t.var1->idx < 0 || t.var2->idx < 0) continue;
      int a = local[t.var1->idx], b = local[t.var2->idx];
      Q[(size_t) a * k + b] += t.coef / 2;
      Q[(size_t) b * k + a] += t.coef / 2;
    }
    for (double v : Q) qmax = std::max(qmax, std::fabs(v));
    char sense = q.sense;
    if (qmax <= 1e-14)
    {
      double r = q.rhs - c;
      if (sense == 'L') addRow(lin, -INF, r, K_QROW, q.idx);
      else if (sense == 'G') addRow(lin, r, INF, K_QROW, q.idx);
      else if (sense == 'E') addRow(lin, r, r, K_QROW, q.idx);
      return true;
    }
    if (sense != 'L' && sense != 'G')
    {
      m.fail(ERR_SOLVE, "quadratic constraint '" + q.name + "' is not convex");
      return false;
    }
    double sg = sense == 'L' ? 1 : -1;
    for (double& v : Q) v *= sg;
    vector<double> w;
    if (!eig(k, Q, w) || w[0] < -1e-9 * std::max(1.0, qmax))
    {
      m.fail(ERR_SOLVE, "quadratic constraint '" + q.name + "' is not convex");
      return false;
    }
    // sg*(x'Qx) = ||F x||^2 <= t = sg*(rhs - c - q'x)
    vector<Aff> fx;
    for (int e = 0; e < k; e++)
    {
      if (w[e] <= 1e-12 * std::max(1.0, qmax)) continue;
      Aff f;
      double s = std::sqrt(w[e]);
      for (int i = 0; i < k; i++) f.t.push_back({global[i], s * Q[(size_t) e * k + i]});
      fx.push_back(f);
    }
    int r = (int) fx.size();
    Aff t;
    t.c = sg * (q.rhs - c);
    for (auto& x : lin.t) t.t.push_back({x.first, -sg * x.second});
    Block b{B_QUAD, q.idx, r + 1, {}};
    Aff one;
    one.c = 1;
    for (int i = 0; i < r; i++)
    {
      put(b, i, i, one);
      for (int j = i + 1; j < r; j++) put(b, i, j, Aff());
      put(b, i, r, fx[i]);
    }
    put(b, r, r, t);
    p.blocks.push_back(b);
    return true;
  }

  // the PSD expression's activity (without its constant) over the unknowns
  bool psdAct(Aff& a, const PsdExpr& e)
  {
    if (!addLin(a, *e.lin)) return false;
    for (auto& t : e.terms)
    {
      PsdVar& v = *t.var;
      if (v.idx < 0) continue;
      if (!mine(m, &v, "PSD variable")) return false;
      vector<double> c = denseSym(*t.coef, v.dim);
      for (int i = 0; i < v.dim; i++)
        for (int j = i; j < v.dim; j++)
        {
          double k = i == j ? c[(size_t) i * v.dim + i] : 2 * c[(size_t) j * v.dim + i];
          if (k != 0) a.t.push_back({p.psdOff[v.idx] + tri(i, j, v.dim), k});
        }
    }
    return true;
  }

  bool lmi(const LmiConstr& l)
  {
    int d = l.dim;
    vector<double> c0 = denseSym(*l.expr->constant, d);
    vector<vector<double>> cs;
    vector<int> ks;
    for (auto& t : l.expr->terms)
    {
      if (t.var->idx < 0) continue;
      if (!mine(m, t.var.get(), "variable")) return false;
      cs.push_back(denseSym(*t.coef, d));
      ks.push_back(t.var->idx);
    }
    Block b{B_LMI, l.idx, d, {}};
    for (int i = 0; i < d; i++)
      for (int j = i; j < d; j++)
      {
        Aff f;
        f.c = c0[(size_t) j * d + i];
        for (size_t k = 0; k < cs.size(); k++)
          if (cs[k][(size_t) j * d + i] != 0) f.t.push_back({ks[k], cs[k][(size_t) j * d + i]});
        put(b, i, j, f);
      }
    p.blocks.push_back(b);
    return true;
  }

  bool build()
  {
    p.n = (int) m.vars.size();
    for (auto& v : m.psdvars)
    {
      p.psdOff.push_back(p.n);
      p.n += v->dim * (v->dim + 1) / 2;
    }
    for (auto& v : m.vars) addRow(var(v->idx), v->lb, v->ub, K_VAR, v->idx);
    for (auto& c : m.constrs)
    {
      Aff a;
      if (!addLin(a, *c->expr)) return false;
      addRow(a, c->lb, c->ub, K_ROW, c->idx);
    }
    for (auto& c : m.psdconstrs)
    {
      Aff a;
      if (!psdAct(a, *c->expr)) return false;
      addRow(a, c->lb, c->ub, K_PSDROW, c->idx);
    }
    for (auto& q : m.qconstrs)
      if (!qconstr(*q)) return false;
    for (auto& c : m.cones)
      if (!cone(*c)) return false;
    for (auto& v : m.psdvars)
    {
      Block b{B_PSD, v->idx, v->dim, {}};
      for (int i = 0; i < v->dim; i++)
        for (int j = i; j < v->dim; j++) put(b, i, j, var(p.psdOff[v->idx] + tri(i, j, v->dim)));
      p.blocks.push_back(b);
    }
    for (auto& l : m.lmiconstrs)
      if (!lmi(*l)) return false;
    return true;
  }
};

double dot(const Aff& a, const vector<double>& x)
{
  double s = a.c;
  for (auto& t : a.t) s += t.second * x[t.first];
  return s;
}

// full dim*dim matrix, column by column, of a block's entries of one kind
vector<double> full(const Block& b, bool lambda, const vector<double>& x)
{
  int d = b.size;
  vector<double> r((size_t) d * d, 0.0);
  for (auto& e : b.entries)
  {
    double v = lambda ? e.lambda : dot(e.f, x);
    r[(size_t) e.j * d + e.i] = r[(size_t) e.i * d + e.j] = v;
  }
  return r;
}

}  // namespace

void csdpSolve(Model& m)
{
  auto t0 = std::chrono::steady_clock::now();
  m.hasBasis = false;
  if (!m.soss.empty() || !m.indicators.empty())
  {
    m.fail(ERR_SOLVE, "SOS or indicator constraints cannot be mixed with conic constraints");
    return;
  }
  for (auto& v : m.vars)
  {
    if (v->type != 'C')
    {
      m.fail(ERR_SOLVE, "integer variables cannot be mixed with conic constraints");
      return;
    }
  }
  Builder bld(m);
  if (!bld.build()) return;
  Problem& p = bld.p;
  int n = p.n;

  char buf[256];
  snprintf(buf, sizeof buf,
           "Solving a conic model with CSDP: %d variables, %d PSD variables, %d equalities, "
           "%d inequalities, %d matrix blocks", (int) m.vars.size(), (int) m.psdvars.size(),
           (int) p.eq.size(), (int) p.ge.size(), (int) p.blocks.size());
  logLine(m, buf);

  // objective, minimized
  vector<double> cmin(n, 0.0);
  for (auto& v : m.vars) cmin[v->idx] = m.objsense * v->obj;

  // eliminate the equalities: x = x0 + N z
  int me = (int) p.eq.size();
  vector<double> A((size_t) me * n, 0.0), b(me);
  for (int i = 0; i < me; i++)
  {
    for (auto& t : p.eq[i].t) A[(size_t) t.first * me + i] += t.second;
    b[i] = -p.eq[i].c;
  }
  vector<double> s, U, VT;
  if (!svd(me, n, A, s, U, VT, true))
  {
    m.fail(ERR_SOLVE, "singular value decomposition failed");
    return;
  }
  int r = rank(s, 1e-10);
  vector<double> x0(n, 0.0);
  for (int k = 0; k < r; k++)
  {
    double ub = 0;
    for (int i = 0; i < me; i++) ub += U[(size_t) k * me + i] * b[i];
    for (int j = 0; j < n; j++) x0[j] += VT[(size_t) j * n + k] * ub / s[k];
  }
  bool infeasible = false;
  double bnorm = 0;
  for (double v : b) bnorm = std::max(bnorm, std::fabs(v));
  for (int i = 0; i < me; i++)
  {
    double v = -b[i];
    for (int j = 0; j < n; j++) v += A[(size_t) j * me + i] * x0[j];
    if (std::fabs(v) > 1e-7 * (1 + bnorm)) infeasible = true;
  }
  int nz = n - r;
  auto N = [&](int j, int c) { return VT[(size_t) j * n + r + c]; };  // n x nz

  // every inequality entry: its constant and coefficients on z
  vector<Entry*> ents;
  for (auto& e : p.ge) ents.push_back(&e);
  for (auto& bl : p.blocks)
    for (auto& e : bl.entries) ents.push_back(&e);
  int ne = (int) ents.size();
  vector<double> G((size_t) ne * nz, 0.0);
  for (int q = 0; q < ne; q++)
  {
    Entry& e = *ents[q];
    e.c0 = dot(e.f, x0);
    for (auto& t : e.f.t)
      for (int c = 0; c < nz; c++) G[(size_t) c * ne + q] += t.second * N(t.first, c);
  }
  vector<double> az(nz, 0.0);
  for (int j = 0; j < n; j++)
    if (cmin[j] != 0)
      for (int c = 0; c < nz; c++) az[c] += cmin[j] * N(j, c);

  // keep the directions some inequality sees: z = W y
  vector<double> s2, U2, V2;
  if (!svd(ne, nz, G, s2, U2, V2, false))
  {
    m.fail(ERR_SOLVE, "singular value decomposition failed");
    return;
  }
  int k = rank(s2, 1e-9);
  double aznorm = 0, pnorm = 0;
  for (double v : az) aznorm = std::max(aznorm, std::fabs(v));
  for (int c = k; c < nz; c++)
  {
    double v = 0;
    for (int i = 0; i < nz; i++) v += V2[(size_t) i * nz + c] * az[i];
    pnorm = std::max(pnorm, std::fabs(v));
  }
  bool unboundedDir = pnorm > 1e-9 * std::max(1.0, aznorm);
  // M = N W (n x k), the coefficients on y of each entry, the objective on y
  vector<double> M((size_t) n * k, 0.0), ay(k, 0.0);
  for (int j = 0; j < n; j++)
    for (int c = 0; c < nz; c++)
    {
      double nv = N(j, c);
      if (nv == 0) continue;
      for (int i = 0; i < k; i++) M[(size_t) i * n + j] += nv * V2[(size_t) c * nz + i];
    }
  for (int i = 0; i < k; i++)
    for (int c = 0; c < nz; c++) ay[i] += V2[(size_t) c * nz + i] * az[c];
  for (int q = 0; q < ne; q++)
  {
    Entry& e = *ents[q];
    e.h.assign(k, 0.0);
    for (int i = 0; i < k; i++)
      for (int c = 0; c < nz; c++) e.h[i] += G[(size_t) c * ne + q] * V2[(size_t) c * nz + i];
  }
  auto constant = [&](const Entry& e)
  {
    for (double v : e.h)
      if (std::fabs(v) > 1e-12) return false;
    return true;
  };
  // constant inequalities are checked here, not handed to CSDP
  const double feasTol = std::max(1e-7, param(m, "FeasTol"));
  vector<int> diag;
  for (int q = 0; q < (int) p.ge.size(); q++)
  {
    if (!constant(p.ge[q])) diag.push_back(q);
    else if (p.ge[q].c0 < -feasTol) infeasible = true;
  }
  for (auto& bl : p.blocks)
  {
    bool all = true;
    for (auto& e : bl.entries) all = all && constant(e);
    if (!all) continue;
    bl.keep = false;
    vector<double> F = full(bl, false, x0), w;
    if (eig(bl.size, F, w) && bl.size > 0 && w[0] < -feasTol) infeasible = true;
  }

  vector<double> y(k, 0.0);
  int ret = -1;
  double pobj = 0, dobj = 0;
  if (!infeasible && k > 0)
  {
    vector<Block*> mats;
    for (auto& bl : p.blocks)
      if (bl.keep) mats.push_back(&bl);
    int nb = (int) mats.size() + (diag.empty() ? 0 : 1);
    int dimAll = (int) diag.size();
    for (Block* bl : mats) dimAll += bl->size;
    struct blockmatrix C, X, Z;
    C.nblocks = nb;
    C.blocks = (struct blockrec*) calloc(nb + 1, sizeof(struct blockrec));
    // blocks 1..: the matrix blocks, then the diagonal block
    for (int bi = 0; bi < (int) mats.size(); bi++)
    {
      Block& bl = *mats[bi];
      int d = bl.size;
      struct blockrec& br = C.blocks[bi + 1];
      br.blockcategory = MATRIX;
      br.blocksize = d;
      br.data.mat = (double*) calloc((size_t) d * d, sizeof(double));
      for (auto& e : bl.entries)
      {
        br.data.mat[ijtok(e.i + 1, e.j + 1, d)] = -e.c0;
        br.data.mat[ijtok(e.j + 1, e.i + 1, d)] = -e.c0;
      }
    }
    if (!diag.empty())
    {
      struct blockrec& br = C.blocks[nb];
      br.blockcategory = DIAG;
      br.blocksize = (int) diag.size();
      br.data.vec = (double*) calloc(diag.size() + 1, sizeof(double));
      for (size_t q = 0; q < diag.size(); q++) br.data.vec[q + 1] = -p.ge[diag[q]].c0;
    }
    double* a = (double*) calloc(k + 1, sizeof(double));
    for (int i = 0; i < k; i++) a[i + 1] = ay[i];
    struct constraintmatrix* cons =
        (struct constraintmatrix*) calloc(k + 1, sizeof(struct constraintmatrix));
    const double tiny = 1e-14;
    for (int i = 0; i < k; i++)
    {
      // the list in increasing block order: prepend from the last block
      for (int bi = nb; bi >= 1; bi--)
      {
        vector<int> ii, jj;
        vector<double> vv;
        if (bi <= (int) mats.size())
        {
          for (auto& e : mats[bi - 1]->entries)
          {
            if (std::fabs(e.h[i]) <= tiny) continue;
            ii.push_back(e.i + 1), jj.push_back(e.j + 1), vv.push_back(e.h[i]);
          }
        }
        else
        {
          for (size_t q = 0; q < diag.size(); q++)
          {
            double v = p.ge[diag[q]].h[i];
            if (std::fabs(v) <= tiny) continue;
            ii.push_back((int) q + 1), jj.push_back((int) q + 1), vv.push_back(v);
          }
        }
        if (vv.empty()) continue;
        int ne1 = (int) vv.size();
        struct sparseblock* sb = (struct sparseblock*) calloc(1, sizeof(struct sparseblock));
        sb->blocknum = bi;
        sb->blocksize = C.blocks[bi].blocksize;
        sb->constraintnum = i + 1;
        sb->numentries = ne1;
        sb->issparse = 1;
        sb->entries = (double*) malloc((ne1 + 1) * sizeof(double));
        sb->iindices = (int*) malloc((ne1 + 1) * sizeof(int));
        sb->jindices = (int*) malloc((ne1 + 1) * sizeof(int));
        for (int q = 0; q < ne1; q++)
        {
          sb->entries[q + 1] = vv[q];
          sb->iindices[q + 1] = ii[q];
          sb->jindices[q + 1] = jj[q];
        }
        sb->next = cons[i + 1].blocks;
        sb->nextbyblock = nullptr;
        cons[i + 1].blocks = sb;
      }
    }
    double* yv = nullptr;
    {
      std::lock_guard<std::mutex> lock(csdpLock);
      bool show = !(m.env && m.env->logcb) && param(m, "Logging") != 0 &&
                  param(m, "LogToConsole") != 0;
      csdpPrint = show ? 1 : 0;
      csdpMaxIter = (int) param(m, "BarIterLimit");
      if (csdpMaxIter <= 0) csdpMaxIter = 100;
      csdpIters = 0;
      fflush(stdout);
      initsoln(dimAll, k, C, a, cons, &X, &yv, &Z);
      ret = easy_sdp(dimAll, k, C, a, cons, 0.0, &X, &yv, &Z, &pobj, &dobj);
      fflush(stdout);
      m.barrierIter = csdpIters;
    }
    for (int i = 0; i < k; i++) y[i] = yv[i + 1];
    for (int bi = 0; bi < (int) mats.size(); bi++)
    {
      int d = mats[bi]->size;
      for (auto& e : mats[bi]->entries) e.lambda = X.blocks[bi + 1].data.mat[ijtok(e.i + 1, e.j + 1, d)];
    }
    for (size_t q = 0; q < diag.size(); q++) p.ge[diag[q]].lambda = X.blocks[nb].data.vec[q + 1];
    free_prob(dimAll, k, C, a, cons, X, yv, Z);
  }

  int status = ST_NUMERICAL;
  if (infeasible) status = ST_INFEASIBLE;
  else if (k == 0 || ret == 0 || ret == 3) status = unboundedDir ? ST_UNBOUNDED : ST_OPTIMAL;
  else if (ret == 1) status = ST_UNBOUNDED;
  else if (ret == 2) status = ST_INFEASIBLE;
  else if (ret == 4) status = ST_UNFINISHED;
  m.lpStatus = status;
  m.solvingTime = std::chrono::duration<double>(std::chrono::steady_clock::now() - t0).count();
  logLine(m, string("Status: ") + statusName(status) +
                 (ret > 0 ? " (CSDP code " + std::to_string(ret) + ")" : ""));
  if (status != ST_OPTIMAL)
  {
    m.lpObjVal = m.bestObj = m.objsense * INF;  // no solution: as the GLPK path answers
    return;
  }

  // the solution
  vector<double> x = x0;
  for (int j = 0; j < n; j++)
    for (int i = 0; i < k; i++) x[j] += M[(size_t) i * n + j] * y[i];
  // multipliers of the equalities: least squares of A' nu = cmin - sum of the blocks' parts
  vector<double> res = cmin;
  for (Entry* e : ents)
  {
    if (e->lambda == 0) continue;
    double mult = e->i == e->j ? 1 : 2;
    for (auto& t : e->f.t) res[t.first] -= mult * e->lambda * t.second;
  }
  vector<double> nu(me, 0.0);
  for (int q = 0; q < r; q++)
  {
    double v = 0;
    for (int j = 0; j < n; j++) v += VT[(size_t) j * n + q] * res[j];
    for (int i = 0; i < me; i++) nu[i] += U[(size_t) q * me + i] * v / s[q];
  }

  double os = m.objsense;
  double obj = m.objConst;
  for (auto& v : m.vars)
  {
    v->value = x[v->idx];
    v->redcost = 0;
    obj += v->obj * v->value;
  }
  for (auto& c : m.constrs)
  {
    Aff a;
    bld.addLin(a, *c->expr);
    c->slack = dot(a, x);
    c->dual = 0;
  }
  for (auto& c : m.psdconstrs)
  {
    Aff a;
    bld.psdAct(a, *c->expr);
    c->value = c->slack = dot(a, x);
    c->dual = 0;
  }
  for (auto& q : m.qconstrs)
  {
    Aff a;
    bld.addLin(a, *q->expr->lin);
    double v = dot(a, x);
    for (auto& t : q->expr->terms)
      if (t.var1->idx >= 0 && t.var2->idx >= 0) v += t.coef * x[t.var1->idx] * x[t.var2->idx];
    q->value = q->slack = v;
    q->dual = 0;
  }
  auto addDual = [&](const Owner& o, double v)
  {
    double d = os * o.sign * v;
    if (o.kind == K_VAR) m.vars[o.idx]->redcost += d;
    else if (o.kind == K_ROW) m.constrs[o.idx]->dual += d;
    else if (o.kind == K_QROW) m.qconstrs[o.idx]->dual += d;
    else m.psdconstrs[o.idx]->dual += d;
  };
  // a PSD variable's or LMI's matrix at x and its dual, in the user's sense
  auto matrices = [&](const Block& bl, vector<double>& value, vector<double>& dual)
  {
    value = full(bl, false, x);
    dual = full(bl, true, x);
    for (double& d : dual) d *= os;
  };
  for (size_t q = 0; q < p.ge.size(); q++) addDual(p.geOwner[q], p.ge[q].lambda);
  for (int i = 0; i < me; i++) addDual(p.eqOwner[i], nu[i]);
  for (auto& bl : p.blocks)
  {
    if (bl.kind == B_QUAD)
    {
      // d(objective)/d(rhs) = -lambda of t's entry for 'L', +lambda for 'G'
      QConstr& q = *m.qconstrs[bl.idx];
      q.dual = os * (q.sense == 'L' ? -1 : 1) * bl.entries.back().lambda;
    }
    else if (bl.kind == B_PSD)
    {
      PsdVar& v = *m.psdvars[bl.idx];
      matrices(bl, v.value, v.dual);
    }
    else if (bl.kind == B_LMI)
    {
      LmiConstr& l = *m.lmiconstrs[bl.idx];
      matrices(bl, l.slack, l.dual);
    }
  }
  m.hasLpSol = true;
  m.lpObjVal = m.bestObj = obj;
  // the model is CSDP's dual problem: CSDP's primal objective bounds it
  m.bestBnd = obj - os * (dobj - pobj);
  m.bestGap = std::fabs(dobj - pobj) / std::max(1e-10, std::fabs(obj));
  snprintf(buf, sizeof buf, "Objective: %.10g", obj);
  logLine(m, buf);
}
